/*
 * Read-only view of the elapsed realtime of the last player access.
 */
package fr.m6.m6replay.component.refresh

interface PlayerAccessTimeConsumer {
    val lastPlayerAccessElapsedRealTime: Long
}
