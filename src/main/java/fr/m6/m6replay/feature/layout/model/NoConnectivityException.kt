/*
 * Layout exception with a fixed message and no cause.
 */
package fr.m6.m6replay.feature.layout.model

class NoConnectivityException : LayoutException("No connection found")
