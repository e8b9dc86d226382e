/*
 * Navigation request for the full-screen player, carrying its pending data.
 */
package fr.m6.m6replay.media

data class FullScreenPlayerNavigation(val pendingData: PendingData) : Navigation()
