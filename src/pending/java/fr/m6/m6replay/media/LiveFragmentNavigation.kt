/*
 * Navigation request for the live screen, carrying the pending live item.
 */
package fr.m6.m6replay.media

data class LiveFragmentNavigation(val pendingLive: PendingLive) : Navigation()
