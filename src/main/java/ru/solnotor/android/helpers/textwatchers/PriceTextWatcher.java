/*
 * Keeps a price field in a fixed two-decimal form and places the cursor for each edit. An empty
 * field is treated as "0.00", so typing edits a template rather than free text. onTextChanged
 * picks a rule by where the edit happened relative to the decimal point, and afterTextChanged
 * writes the result back under the selfChanged guard, clamps the cursor and colours the field by
 * the plan range.
 */
package ru.solnotor.android.helpers.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import ru.solnotor.android.R;
import ru.solnotor.android.models.json.visit.PlanValue;

/**
 ** TextWatcher для полей с ценой
 */
public class PriceTextWatcher implements TextWatcher
{
	private boolean selfChanged = false;
	private TextWatcherUtils utils;
	private String textBefore;
	private String textResult;
	private int selection;
	private String sNewSymbol;

	private PlanValue planValue;
	private EditText editText;

	public PriceTextWatcher(final EditText editText, final DecimalFormatSymbols symbols)
	{
		utils = new TextWatcherUtils(symbols, TextWatcherUtils.HUNDREDTH_FORMAT);
		this.editText = editText;
	}

	public PriceTextWatcher(EditText editText, PlanValue planValue)
	{
		utils = new TextWatcherUtils(new DecimalFormatSymbols(), TextWatcherUtils.HUNDREDTH_FORMAT);
		this.editText = editText;
		this.planValue = planValue;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		if(selfChanged)
		{
			return;
		}
		textBefore = s.toString();
		if(!textBefore.isEmpty())
		{
			// The saved text is normalised to a dot separator, so pointPosition and the substring
			// rules below can search for '.'.
			textBefore = TextWatcherUtils.localeToDotDecimalSeparator(s.toString());
		}
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		if(selfChanged)
		{
			return;
		}
		if(textBefore.isEmpty())
		{
			textBefore = "0.00";
		}
		String text = TextWatcherUtils.localeToDotDecimalSeparator(s.toString());
		// This position is taken from the old text, because every rule below edits textBefore by
		// index.
		final int pointPosition = textBefore.indexOf('.');

		sNewSymbol = text.substring(start, count + start);

		if(sNewSymbol.isEmpty()) // Удаление
		{
			textResult = processBack(text);
			selection = start;
		}
		else if(".".equals(sNewSymbol))
		{
			// A typed dot changes nothing and only moves the cursor after the existing point; for
			// "12.34" that is position 3.
			textResult = textBefore;
			selection = pointPosition + 1;
		}
		else if(start == 0 && textBefore.startsWith("0"))
		{
			// The leading zero is overwritten, so typing 7 at position 0 of "0.00" gives "7.00"
			// with the cursor at 1.
			textResult = textBefore.replaceFirst("0", sNewSymbol);
			selection = 1;
		}
		else if(start == pointPosition + 1)
		{
			// The first decimal is overwritten and the second is kept, so typing 5 at position 3
			// of "12.34" gives "12.54" with the cursor at 4.
			textResult = textBefore.substring(0, start) + sNewSymbol + textBefore.substring(textBefore.length() - 1);
			selection = pointPosition + 2;
		}
		else if(start == pointPosition + 2)
		{
			// The last decimal is overwritten, so typing 5 at position 4 of "12.34" gives "12.35".
			textResult = textBefore.substring(0, textBefore.length() - 1) + sNewSymbol;
			selection = textResult.length();
		}
		else if(start > pointPosition + 2)
		{
			// Input past the second decimal is discarded.
			textResult = textBefore;
			selection = textResult.length();
		}
		else
		{
			// An edit inside the integer part is accepted as typed, and the cursor goes after the
			// inserted character.
			textResult = text;
			selection = start + 1;
		}

		if(!textResult.isEmpty())
		{
			textResult = utils.toDecimalString(textResult);
		}
	}

	/**
	 * Обработка удаления символа
	 *
	 * @param source - текст сейчас
	 */
	private String processBack(final String source)
	{
		String price;
		// Deleting the point itself restores the previous text.
		if(!source.contains("."))
		{
			price = textBefore;
		}
		else
		{
			price = TextWatcherUtils.localeToDotDecimalSeparator(utils.toDecimalString(source));
		}

		// Clearing the value down to zero empties the field.
		if("0.00".equals(price))
		{
			return "";
		}

		return price;
	}

	@Override
	public void afterTextChanged(final Editable s)
	{
		if(selfChanged)
		{
			return;
		}
		selfChanged = true;

		s.replace(0, s.length(), textResult);
		// The cursor is clamped because the computed position can exceed the rewritten text, for
		// example when the field was emptied.
		editText.setSelection(Math.min(selection, textResult.length()));

		selfChanged = false;

		if(!s.toString().isEmpty())
		{
			try
			{
				float value = utils.toDecimal(s.toString()).floatValue();
				if(utils.isOutOfPlanValue(value, planValue))
				{
					editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.answer_out_of_plan_color2));
				}
				else
				{
					editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.question_answer_text_color));
				}
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}
		}
	}
}
