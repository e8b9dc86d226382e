/*
 * Turns a count into a localized trial-period phrase for the IndexedStringProvider methods. Each
 * method reads a different plural resource (trial day, week, year or month amount) from the
 * Context's resources, and the methods share no state.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.content.Context
import fr.evradex.app.R
import app.premium.restriction.IndexedStringProvider

class AndroidPackInformationTrialPeriodResourceProvider(private val context: Context) : IndexedStringProvider {

    override fun getLabel(quantity: Int): String {
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 picks the plural form and puts 3 into it.
        return context.resources.getQuantityString(R.plurals.premium_trialDayAmount_text, quantity, quantity)
    }

    override fun getDescription(quantity: Int): String {
        return context.resources.getQuantityString(R.plurals.premium_trialWeekAmount_text, quantity, quantity)
    }

    override fun getHint(quantity: Int): String {
        return context.resources.getQuantityString(R.plurals.premium_trialYearAmount_text, quantity, quantity)
    }

    override fun getSubtitle(quantity: Int): String {
        return context.resources.getQuantityString(R.plurals.premium_trialMonthAmount_text, quantity, quantity)
    }
}
