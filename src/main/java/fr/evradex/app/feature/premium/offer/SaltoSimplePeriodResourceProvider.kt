/*
 * Maps a period quantity to localized texts: getLabel gives days, getDescription weeks,
 * getSubtitle years and getHint months, and the last two put a period prefix and a space first. A
 * quantity of 1 uses the singular string; any other value, including 0 or a negative, uses the
 * plural resource with the quantity as its format argument.
 */
package fr.evradex.app.feature.premium.offer

import android.content.Context
import fr.evradex.app.R
import app.premium.restriction.IndexedStringProvider

class SaltoSimplePeriodResourceProvider(private val context: Context) : IndexedStringProvider {

    override fun getLabel(quantity: Int): String = when(quantity) {
        1 -> context.getString(R.string.premium_day_text)
        else -> context.resources.getQuantityString(R.plurals.premium_dayAmount_text, quantity, quantity)
    }

    override fun getDescription(quantity: Int): String = when(quantity) {
        1 -> context.getString(R.string.premium_week_text)
        else -> context.resources.getQuantityString(R.plurals.premium_weekAmount_text, quantity, quantity)
    }

    override fun getSubtitle(quantity: Int): String = when(quantity) {
        1 -> "${context.getString(R.string.premium_periodYearPrefix_text)} ${context.getString(R.string.premium_year_text)}"
        else -> "${context.getString(R.string.premium_periodYearPrefix_text)} ${context.resources.getQuantityString(R.plurals.premium_yearAmount_text, quantity, quantity)}"
    }

    override fun getHint(quantity: Int): String = when(quantity) {
        1 -> "${context.getString(R.string.premium_periodMonthPrefix_text)} ${context.getString(R.string.premium_month_text)}"
        else -> "${context.getString(R.string.premium_periodMonthPrefix_text)} ${context.resources.getQuantityString(R.plurals.premium_monthAmount_text, quantity, quantity)}"
    }
}
