/*
 * Keeps a numeric input field valid while the user types and colours it by the plan range.
 * beforeTextChanged captures the old text, onTextChanged builds the replacement in textResult, and
 * afterTextChanged writes it back and recolours the field. The three callbacks share state through
 * these fields and rely on the EditText calling them in that order for each edit.
 */
package ru.solnotor.android.helpers.textwatchers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormatSymbols;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.models.json.visit.PlanValue;
import ru.solnotor.android.models.json.visit.Value;

/**
 ** TextWatcher для полей с числовыми значениями
 */
public class NumberTextWatcher implements TextWatcher
{
	/**
	 * Raised while afterTextChanged rewrites the text, so the callbacks fired by that rewrite
	 * return early instead of processing it again.
	 */
	private boolean selfChanged;
	private TextWatcherUtils utils;
	private String textBefore;
	private String textResult; // итоговый текст, подставляемый в поле
	private String sNewSymbol;
	private boolean isNegativeAllowed;

	private final PlanValue planValue;
	private Context context;
	private EditText editText;

	public NumberTextWatcher(boolean isNegativeAllowed, PlanValue planValue, EditText editText)
	{
		this.isNegativeAllowed = isNegativeAllowed;
		utils = new TextWatcherUtils(new DecimalFormatSymbols(), TextWatcherUtils.NUMBER_FORMAT);
		this.planValue = planValue;
		this.editText = editText;
		context = editText.getContext();
	}

	/**
	 * Package-private constructor with a fixed PlanValue built from 0 and 100 and caller-supplied
	 * symbols; isNegativeAllowed stays false here.
	 */
	NumberTextWatcher(DecimalFormatSymbols symbols, EditText editText)
	{
		utils = new TextWatcherUtils(symbols, TextWatcherUtils.NUMBER_FORMAT);
		planValue = new PlanValue(1, new Value(String.valueOf(0), String.valueOf(100), null));
		context = App.getInstance().getApplicationContext();
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		if(selfChanged)
		{
			return;
		}
		textBefore = s.toString();
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		if(selfChanged)
		{
			return;
		}
		String text = TextWatcherUtils.localeToDotDecimalSeparator(s.toString());

		// These are the inserted characters, and they are empty for a deletion; typing 5 at
		// position 2 gives start 2, count 1 and substring(2, 3), which is "5".
		sNewSymbol = text.substring(start, count + start);

		// A typed dot or minus on its own is rejected by restoring the text captured before the
		// change.
		if(".".equals(sNewSymbol) || "-".equals(sNewSymbol))
		{
			textResult = textBefore;
		}
		else
		{
			textResult = text;
		}

		if(!textResult.isEmpty())
		{
			textResult = utils.toDecimalString(textResult);
		}
	}

	@Override
	public void afterTextChanged(final Editable s)
	{
		if(selfChanged)
		{
			return;
		}
		// A lone minus is left as typed so a negative number can be continued; Float.parseFloat
		// below would fail on it anyway.
		if(isNegativeAllowed && s.toString().equals("-"))
		{
			return;
		}
		selfChanged = true;

		s.replace(0, s.length(), textResult);

		selfChanged = false;

		// Empty text keeps its current colour; otherwise the colour shows whether the parsed
		// number lies outside planValue.
		if(!s.toString().isEmpty())
		{
			if(utils.isOutOfPlanValue(Float.parseFloat(s.toString()), planValue))
			{
				editText.setTextColor(ContextCompat.getColor(context, R.color.answer_out_of_plan_color2));
			}
			else
			{
				editText.setTextColor(ContextCompat.getColor(context, R.color.question_answer_text_color));
			}
		}
	}
}
