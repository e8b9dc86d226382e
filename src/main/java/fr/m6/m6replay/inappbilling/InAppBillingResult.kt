/*
 * Pairs an integer billing response code with optional debug text.
 */
package fr.m6.m6replay.inappbilling

class InAppBillingResult(val response: Int, val debugMessage: String?)
