/*
 * Provides a shared InputFilter that drops an inserted single space and returns any other inserted
 * text unchanged.
 */
package ru.solnotor.android.helpers.textwatchers

import android.text.InputFilter
import android.text.Spanned

class TextFilters {
    companion object {
        val spaceIgnoreFilter = object: InputFilter{
            override fun filter(
                source: CharSequence?, start: Int, end: Int,
                dest: Spanned?, dstart: Int, dend: Int
            ): CharSequence {

                // Only input exactly one space long is dropped; pasted text containing spaces
                // among other characters passes through.
                if (source.toString().equals(" ", ignoreCase = true)) {
                    return ""
                }
                return source!!
            }
        }
    }
}
