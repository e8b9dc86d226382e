package app.billing3

import android.content.Context

import fr.evradex.app.R

/**
 * This object provide a way to get a localized human readable user-friendly
 * message based on an error code.
 *
 * For that purpose it uses a list of mappers, the first mapper to be able to
 * provide a message is accepted and it's value is used. If no mapper can provide
 * any message we return a generic error message.
 */
object ErrorMessageResolver {

    /**
     * Order matters: the first mapper added that returns non-null wins.
     */
    @JvmField
    val mappers = ArrayList<ErrorMessageMapper>()

    @JvmStatic
    fun getMessage(applicationContext: Context, errorCode: Int): String {
        // Try each mapper until one of them provide a non-null value
        mappers.forEach {
            // This return exits getMessage itself, because forEach is inline, so later mappers are
            // skipped.
            it.toMessage(applicationContext, errorCode)?.let { value ->
                return value
            }
        }

        // None of the mappers provide anything, fallback to generic error
        return applicationContext.getString(R.string.inAppBilling_responseGeneric_error_android)
    }
}
