/*
 * Sealed base for paywall events, letting a when cover them without else.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

sealed class PayWallEvent
