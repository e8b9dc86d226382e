/*
 * Navigation request for the premium screen, carrying its pending data.
 */
package fr.m6.m6replay.media

data class PremiumFragmentNavigation(val pendingData: PendingData) : Navigation()
