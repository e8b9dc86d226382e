/*
 * Implemented by whatever carries out navigation to an AndroidDestination.
 */
package fr.m6.m6replay.feature.layout.presentation

interface AndroidDestinationHandler {
    fun handleAndroidDestination(destination: AndroidDestination)
}
