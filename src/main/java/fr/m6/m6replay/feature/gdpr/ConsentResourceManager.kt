/*
 * Exposes the text a consent screen shows: title, terms, button labels, error message and footer.
 */
package fr.m6.m6replay.feature.gdpr

interface ConsentResourceManager {
    val title: String
    val terms: String
    val acceptButtonText: String
    val configureButtonText: String
    val rejectButtonText: String
    val configureConsentText: String
    val errorMessage: String
    val footer: String
}
