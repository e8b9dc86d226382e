/*
 * Navigation request for the program screen, carrying the pending media.
 */
package fr.m6.m6replay.media

data class ProgramFragmentNavigation(val pendingMedia: PendingMedia) : Navigation()
