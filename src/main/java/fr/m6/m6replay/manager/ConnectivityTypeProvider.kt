/*
 * Contract that returns the current connectivity type as a plain string.
 */
package fr.m6.m6replay.manager

interface ConnectivityTypeProvider {
    fun getConnectivityType(): String
}
