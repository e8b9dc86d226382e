/*
 * PayWallEvent with no data, one shared instance matched by identity.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

object AskLogoutConfirmationEvent : PayWallEvent()
