/*
 * Turns a count of days, weeks, months or years into a period label, with a separate path for a
 * quantity of exactly one. That case reads a plain string resource. Every other quantity,
 * including zero and negatives, goes through a plural resource formatted with the number, and all
 * four methods split the same way.
 */
package fr.m6.m6replay.feature.premium.presentation.viewmodel

import android.content.Context

import fr.evradex.app.R

class AndroidSimplePeriodResourceManager(private val context: Context) : PeriodResourceManager {

    override fun days(quantity: Int): String {
        // With quantity 1 the plain string takes no format argument, so no number is inserted;
        // with 2 the plural resource is picked for 2 and gets 2 as its argument.
        return if (quantity != 1) {
            context.resources.getQuantityString(R.plurals.premium_dayAmount_text, quantity, quantity)
        } else {
            context.getString(R.string.premium_day_text)
        }
    }

    override fun months(quantity: Int): String {
        return if (quantity != 1) {
            context.resources.getQuantityString(R.plurals.premium_monthAmount_text, quantity, quantity)
        } else {
            context.getString(R.string.premium_month_text)
        }
    }

    override fun weeks(quantity: Int): String {
        return if (quantity != 1) {
            context.resources.getQuantityString(R.plurals.premium_weekAmount_text, quantity, quantity)
        } else {
            context.getString(R.string.premium_week_text)
        }
    }

    override fun years(quantity: Int): String {
        return if (quantity != 1) {
            context.resources.getQuantityString(R.plurals.premium_yearAmount_text, quantity, quantity)
        } else {
            context.getString(R.string.premium_year_text)
        }
    }
}
