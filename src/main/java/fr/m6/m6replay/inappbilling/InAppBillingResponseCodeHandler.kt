/*
 * Turns a billing response code into user-facing text by asking each mapper in list order. The
 * first non-null answer wins; otherwise the generic error string resource is returned.
 */
package fr.m6.m6replay.inappbilling

import android.content.Context
import fr.evradex.app.R

object InAppBillingResponseCodeHandler {
    @JvmField
    val mappers = ArrayList<InAppBillingResponseCodeMapper>()

    @JvmStatic
    fun getMessageFromCode(context: Context, code: Int): String {
        mappers.forEach {
            val message = it.getMessageFromCode(context, code)
            if (message != null) {
                return message
            }
        }

        return context.getString(R.string.inAppBilling_responseGeneric_error_android)
    }
}
