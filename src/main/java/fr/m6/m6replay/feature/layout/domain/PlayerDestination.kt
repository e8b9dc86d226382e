/*
 * Sealed Destination subtype; subclasses must share its module and package.
 */
package fr.m6.m6replay.feature.layout.domain

sealed class PlayerDestination : Destination()
