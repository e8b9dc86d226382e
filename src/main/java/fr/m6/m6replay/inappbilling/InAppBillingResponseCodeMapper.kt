/*
 * Returns text for codes it handles, or null to defer to the next mapper.
 */
package fr.m6.m6replay.inappbilling

import android.content.Context

interface InAppBillingResponseCodeMapper {
    fun getMessageFromCode(context: Context, code: Int): String?
}
