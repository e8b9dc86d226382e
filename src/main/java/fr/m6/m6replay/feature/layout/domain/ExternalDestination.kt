package fr.m6.m6replay.feature.layout.domain

/**
 * A destination which can not be resolved within our application.
 */
abstract class ExternalDestination : Destination()
