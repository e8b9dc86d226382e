/*
 * Callback the splash flow uses to open the consent screen.
 */
package fr.m6.m6replay.feature.splash

interface ConsentListener {
    fun goToConsentScreen()
}
