/*
 * Contract for producing the register footer string.
 */
package fr.m6.m6replay.feature.register

interface RegisterLegalResourceManager {
    fun getFooterText(): String
}
