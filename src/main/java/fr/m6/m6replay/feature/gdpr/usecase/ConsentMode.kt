/*
 * Enumerates three consent modes as plain constants with no attached values.
 */
package fr.m6.m6replay.feature.gdpr.usecase

enum class ConsentMode {
    GDPR, TCF, TCF_BYTEL
}
