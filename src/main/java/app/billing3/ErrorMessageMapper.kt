package app.billing3

import android.content.Context

/**
 * An error code mapper that's able to map an error code to an understandable
 * localized human readable user-friendly message.
 */
interface ErrorMessageMapper {
    /**
     * Return null when this mapper has no message, so the resolver can try the next one.
     */
    fun toMessage(applicationContext: Context, errorCode: Int): String?
}
