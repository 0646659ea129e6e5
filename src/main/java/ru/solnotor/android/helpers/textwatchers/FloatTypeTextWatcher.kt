/*
 * Keeps an EditText holding a decimal number with a fixed count of fractional digits.
 * beforeTextChanged saves the old text with a dot separator. onTextChanged decides, from the
 * inserted symbol and its position, what the new text and cursor should be. afterTextChanged
 * writes that result back and colours the text by whether the value lies outside planValue. Each
 * callback reads state the previous one wrote, so they rely on the TextWatcher call order.
 */
package ru.solnotor.android.helpers.textwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import kotlin.math.min
import ru.solnotor.android.R
import ru.solnotor.android.models.json.visit.PlanValue

class FloatTypeTextWatcher(val utils: TextWatcherUtils,
                           private val editText: EditText,
                           private val pointSize: Int,
                           private val negativeAllowed: Boolean,
                           private val planValue: PlanValue?
) : TextWatcher{

    private var selection = 0
    private var textBefore = ""
    private var sNewSymbol = ""
    /**
     * Set while afterTextChanged rewrites the text, so the callbacks that rewrite fires return at
     * once.
     */
    private var selfChanged = false
    private var textResult = ""

    override fun afterTextChanged(s: Editable?) {
        if(selfChanged) return
        selfChanged = true
        // Replacing the whole Editable fires all three callbacks again, and the flag set just
        // before stops them from recomputing.
        s!!.replace(0, s.length, textResult)
        // The cursor is clamped because a planned selection can exceed a shorter or empty result.
        editText.setSelection(
            min(
            selection,
            textResult.length
        ))
        selfChanged = false
        // считаем в десятичном виде перед сравнением с планом
        if(s.toString().isNotEmpty()) {
            val number = utils.toDecimal(s.toString())
            if (utils.isOutOfPlanValue(number.toFloat(), planValue))
                editText.setTextColor(
                    ContextCompat.getColor(
                        editText.context,
                        R.color.answer_out_of_plan_color2
                    )
                )
            else
                editText.setTextColor(
                    ContextCompat.getColor(
                        editText.context,
                        R.color.question_answer_text_color
                    )
                )
        }
    }

    // eng-eng style, arabic-eng style
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if(selfChanged) return

        textBefore = s.toString()
        if(textBefore.isNotEmpty())
            textBefore = TextWatcherUtils.localeToDotDecimalSeparator(s.toString())
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(selfChanged) return
        // An empty field is replaced by the getFloatFormat(pointSize) string, so the point
        // position used below exists.
        if(textBefore.isEmpty())
            textBefore = TextWatcherUtils.getFloatFormat(pointSize)

        var text = TextWatcherUtils.localeToDotDecimalSeparator(s.toString())

        val positionOfPoint = textBefore.indexOf('.')
        // This is the text just inserted; an empty string means characters were deleted.
        sNewSymbol = text.substring(start, count + start)

        if (sNewSymbol.isEmpty()) {
            textResult = processBack(text)
            selection = start
        }  else if ("." == sNewSymbol) {
            // Typing a point keeps the old text and only moves the cursor past the existing point.
            textResult = textBefore
            selection = positionOfPoint + 1
        } else if ("-" == sNewSymbol && negativeAllowed) {
            textResult = "-$textBefore"

            selection = 1
        } else if ("-" == sNewSymbol && !negativeAllowed) {
            // A minus that is not allowed is dropped, and the cursor goes to the start.
            textResult = textBefore
            selection = 0
        }
        // если удаляем 0 в начале строки
        else if (start == 0 && textBefore.startsWith("0")) {
            // The leading zero is overwritten, e.g. "0.00" with 5 typed at the start gives "5.00".
            textResult = textBefore.replaceFirst("0".toRegex(), sNewSymbol)
            selection = 1
        } // если удаляем 0 в отрицательном числе (чтобы после 0 не мог стоять любой символ)
        else if (start == 1 && textBefore[1].toString() == "0" && textBefore.startsWith("-")) {
            // The same for a negative number: "-0.00" with 4 typed after the sign gives "-4.00".
            textResult = textBefore.replaceFirst("0".toRegex(), sNewSymbol)
            selection = 2
        }        // если после точки
        else if (start == positionOfPoint + 1 && pointSize >= 1) {
            // Overwrites the first decimal and keeps the decimals after it, e.g. with two decimals
            // "1.23" typing 7 gives "1.73".
            textResult = textBefore.substring(0, start)
            textResult += sNewSymbol
            textResult += textBefore.substring(min(start + 1, textBefore.length))
            selection = positionOfPoint + 2
        }        // если добавляем цифру после точки с 2 разрядами
        else if (start == positionOfPoint + 2 && pointSize == 2) {
            // The last digit is replaced, e.g. "1.23" with 9 typed at the second decimal gives
            // "1.29".
            textResult = textBefore.substring(0, textBefore.length - 1)
            textResult += sNewSymbol
            selection = textResult.length
        }        // если добавляем цифру после точки с 3 разрядами
        else if (start == positionOfPoint + 3 && pointSize == 3) {
            textResult = textBefore.substring(0, textBefore.length - 1)
            textResult += sNewSymbol
            selection = textResult.length
        } else if (start > positionOfPoint + pointSize) {
            // Digits past the allowed decimals are discarded, and the cursor stays at the end.
            textResult = textBefore
            selection = textResult.length
        } else {
            // Any other input is taken as typed, e.g. a digit inside the integer part of "12.00".
            textResult = text
            selection = start + 1
        }

        if(textResult.isNotEmpty())
            // The accepted text is normalised through utils.toDecimalString before
            // afterTextChanged writes it.
            textResult = utils.toDecimalString(textResult)
    }

    private fun processBack(input: String) : String{
        val floatFormat = TextWatcherUtils.getFloatFormat(pointSize)
        var initialDecimalString: String
        // If the deletion removed the point, the old text is restored instead.
        if(!input.contains("."))
            initialDecimalString = textBefore
        else
            initialDecimalString = TextWatcherUtils.localeToDotDecimalSeparator(utils.toDecimalString(input))

        // A result equal to the bare format string becomes empty, which clears the field.
        if(floatFormat == initialDecimalString){
            return ""
        }else
            return initialDecimalString
    }
}
