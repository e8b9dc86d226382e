/*
 * Abstract base exception for this model package; subclasses choose which of its two constructors
 * to call.
 */
package fr.m6.m6replay.feature.layout.model

abstract class LayoutException : Exception {

    /**
     * A message-only call leaves the cause null.
     */
    constructor(message: String?) : super(message, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
