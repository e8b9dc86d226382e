/*
 * Works out the locale's day, month and year pattern and its separator, falling back to
 * "dd/MM/yyyy" and '/'. From these it builds a placeholder pattern with translated words, a strict
 * parser and a DateTextFormatter. It also holds the current and previous field text and an
 * optional validator, and reports outcomes through the Delegator callbacks.
 */
package fr.m6.tornado.molecule.dateinput

import android.content.Context
import android.text.format.DateFormat
import fr.evradex.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Class used to validate a date input layout
 */
class DateInputLayoutDelegate(private val context: Context, private val delegator: Delegator) {
    interface Delegator {
        fun onDateValid(date: Date, text: String)
        fun onDateInvalid(text: String)
    }

    private val localizedPattern: String
    private val localizedSeparator: Char
    val translatedPattern: String
    val dateFormat: SimpleDateFormat
    val dateTextFormatter: DateTextFormatter

    init {
        // The locale's best pattern is kept only when it has 10 characters, such as "dd.MM.yyyy".
        val extractedPattern = DateFormat.getBestDateTimePattern(
            Locale.getDefault(),
            "dd/MM/yyyy"
        )
            .takeIf { it.length == 10 }
        // After the tokens are removed, exactly two equal characters must remain. For example,
        // "dd.MM.yyyy" leaves "..", which gives '.'. Mixed separators or extra pattern letters
        // fall back.
        val extractedSeparator = extractedPattern?.replace("dd", "")?.replace("MM", "")
            ?.replace("yyyy", "")
            ?.takeIf { it.length == 2 && it.first() == it.last() }?.first()

        if (extractedPattern != null && extractedSeparator != null) {
            localizedPattern = extractedPattern
            localizedSeparator = extractedSeparator
        } else {
            localizedPattern = "dd/MM/yyyy"
            localizedSeparator = '/'
        }

        val translatedDay = context.getString(R.string.dateInputLayout_day_text)
        val translatedMonth = context.getString(R.string.dateInputLayout_month_text)
        val translatedYear = context.getString(R.string.dateInputLayout_year_text)
        // Swaps each token for its localized word to build a readable placeholder pattern.
        translatedPattern = localizedPattern.replace("dd", translatedDay)
            .replace("MM", translatedMonth).replace("yyyy", translatedYear)

        dateFormat = SimpleDateFormat(localizedPattern, Locale.getDefault()).apply {
            // Strict parsing rejects out-of-range values such as 31 for February instead of
            // rolling them over.
            isLenient = false
        }
        dateTextFormatter = DateTextFormatter(
            localizedPattern,
            localizedSeparator
        )
    }

    /**
     * Both start empty, with position 0.
     */
    internal var currentDateText = DateText("", 0)
    internal var beforeDateText = DateText("", 0)
    var validator: DateValidator? = null
}
