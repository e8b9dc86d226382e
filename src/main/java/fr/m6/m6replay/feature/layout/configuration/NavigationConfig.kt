/*
 * Exposes a single read-only boolean flag, handlePlayerTarget, for implementers to provide.
 */
package fr.m6.m6replay.feature.layout.configuration

interface NavigationConfig {
    val handlePlayerTarget: Boolean
}
