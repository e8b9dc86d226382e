/*
 * Declares another Exception subclass that has no message, cause or fields.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.exception

class ParentalCodeRetryLimitException : Exception()
