/*
 * Puts the HTTP code into the message, so code 503 gives "Error: http code 503", and passes the
 * cause on.
 */
package fr.m6.m6replay.feature.layout.model

class UnknownServerException(
        code: Int,
        override val cause: Throwable?
) : LayoutException("Error: http code $code", cause)
