/*
 * Strips characters matching the regex from text being entered, returning the cleaned text as the
 * replacement. Styled input is rebuilt with its spans kept and cleaned one character at a time.
 * Plain input goes through a single regex replace.
 */
package fr.m6.tornado.molecule

import android.text.InputFilter
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import kotlin.text.Regex

class ForbiddenCharRegExpInputFilter(val regex: Regex) : InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        return source?.let {
            if (it is Spanned) {
                val sp = SpannableStringBuilder(it.toString())
                // Copies spans of every type (Any) onto the copy so that styling survives the
                // removals.
                TextUtils.copySpansFrom(it, 0, it.length, Any::class.java, sp, 0)

                // Remove forbidden chars from the end so that earlier indexes stay valid
                for (i in sp.length - 1 downTo 0) {
                    // Each character is tested on its own, so only single-character matches are
                    // removed. For example, Regex("[0-9]") turns "a1b" into "ab".
                    if (regex.matches(sp[i].toString())) {
                        sp.replace(i, i + 1, "")
                    }
                }

                return sp
            }

            it.replace(regex, "")
        }
    }
}
