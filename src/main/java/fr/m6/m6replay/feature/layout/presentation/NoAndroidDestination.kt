package fr.m6.m6replay.feature.layout.presentation

/**
 * An [AndroidDestination] that tells that no Android routing should be done in this case.
 */
object NoAndroidDestination : AndroidDestination()
