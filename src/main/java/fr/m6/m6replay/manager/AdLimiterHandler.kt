/*
 * Contract for checking whether an ad may be shown now and for reporting.
 */
package fr.m6.m6replay.manager

interface AdLimiterHandler {
    fun canShowNow(): Boolean
    fun report()
}
