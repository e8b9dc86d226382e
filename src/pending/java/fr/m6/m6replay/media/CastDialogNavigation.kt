/*
 * Navigation request to open the cast dialog for the given pending data.
 */
package fr.m6.m6replay.media

data class CastDialogNavigation(val pendingData: PendingData) : Navigation()
