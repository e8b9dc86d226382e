/*
 * Lists two status names, ready and unconfirmed, as lower-case constants.
 */
package fr.m6.m6replay.feature.bellavio.data.model

enum class BellaVioStatus {
    ready, unconfirmed
}
