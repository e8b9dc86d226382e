/*
 * Data-free PayWallEvent singleton; every use shares the same instance.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

object GoToSubscriptionEvent : PayWallEvent()
