/*
 * Throwable that carries an InAppBillingResult, using its debugMessage as message plus an optional
 * cause.
 */
package fr.m6.m6replay.inappbilling

class InAppBillingException(val result: InAppBillingResult, cause: Exception? = null) : Throwable(result.debugMessage, cause)
