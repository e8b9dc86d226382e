/*
 * Turns a count of days, weeks, months or years into a trial-period label for the pack information
 * screen, using Android plural resources read through the Context it was built with.
 */
package fr.m6.m6replay.feature.premium.presentation.viewmodel

import android.content.Context

import fr.evradex.app.R

class AndroidPackInformationTrialPeriodResourceManager(private val context: Context) : PeriodResourceManager {

    override fun days(quantity: Int): String {
        // The quantity is passed twice: once to pick the plural form under the locale's rules and
        // once as the format argument. In English, 1 picks the "one" form and 3 the "other" form,
        // each filled in with its number.
        return context.resources.getQuantityString(R.plurals.premium_trialDayAmount_text, quantity, quantity)
    }

    override fun months(quantity: Int): String {
        return context.resources.getQuantityString(R.plurals.premium_trialMonthAmount_text, quantity, quantity)
    }

    override fun weeks(quantity: Int): String {
        return context.resources.getQuantityString(R.plurals.premium_trialWeekAmount_text, quantity, quantity)
    }

    override fun years(quantity: Int): String {
        return context.resources.getQuantityString(R.plurals.premium_trialYearAmount_text, quantity, quantity)
    }
}
