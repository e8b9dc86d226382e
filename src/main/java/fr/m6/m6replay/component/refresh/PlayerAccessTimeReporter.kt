package fr.m6.m6replay.component.refresh

/**
 * Write side of the access time, implemented alongside the consumer by PlayerAccessTime.
 */
interface PlayerAccessTimeReporter {
    /**
     * Reports a player access.
     */
    fun reportPlayerAccess()
}
