/*
 * Three optional Long timing values; each defaults to null when omitted.
 */
package app.content

data class DrmValidity(
    val expirationTimestamp: Long? = null,
    val firstPlayTimestamp: Long? = null,
    val playValidityDuration: Long? = null,
)
