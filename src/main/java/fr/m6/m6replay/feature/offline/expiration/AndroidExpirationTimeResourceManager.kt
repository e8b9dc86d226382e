/*
 * Supplies the expiration texts from Android resources. Minutes and hours pick a plural form by
 * count; days and the expired message come from plain string resources.
 */
package fr.m6.m6replay.feature.offline.expiration

import android.content.Context
import fr.evradex.app.R

class AndroidExpirationTimeResourceManager(private val context: Context) : ExpirationTimeResourceManager {

    override fun formatMinutes(quantity: Long): String {
        val plurals = R.plurals.download_expirationMinutes_message
        // The count, narrowed to Int, chooses the plural form, and the Long is the format
        // argument; 1 picks the singular form, 5 the plural.
        return context.resources.getQuantityString(plurals, quantity.toInt(), quantity)
    }

    override fun formatHours(quantity: Long): String {
        val plurals = R.plurals.download_expirationHours_message
        return context.resources.getQuantityString(plurals, quantity.toInt(), quantity)
    }

    override fun formatDays(quantity: Long): String {
        // getString applies no plural rule, so 1 day and 5 days use the same text.
        val plurals = R.string.download_expirationDays_message
        return context.getString(plurals, quantity)
    }

    override fun formatExpired(): String {
        val plurals = R.string.download_expirationExpired_message
        return context.getString(plurals)
    }
}
