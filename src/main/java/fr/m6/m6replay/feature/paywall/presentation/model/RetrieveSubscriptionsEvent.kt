/*
 * PayWallEvent singleton with no payload, so each emission is one object.
 */
package fr.m6.m6replay.feature.paywall.presentation.model

object RetrieveSubscriptionsEvent : PayWallEvent()
