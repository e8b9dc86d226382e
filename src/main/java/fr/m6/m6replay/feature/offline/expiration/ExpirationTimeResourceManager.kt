package fr.m6.m6replay.feature.offline.expiration

/**
 * The texts that tell how long a downloaded content stays playable.
 */
interface ExpirationTimeResourceManager {
    fun formatMinutes(quantity: Long): String
    fun formatHours(quantity: Long): String
    fun formatDays(quantity: Long): String
    fun formatExpired(): String
}
