/*
 * Contract answering whether the device currently has network connectivity.
 */
package fr.m6.m6replay.manager

interface ConnectivityChecker {
    fun hasConnectivity(): Boolean
}
