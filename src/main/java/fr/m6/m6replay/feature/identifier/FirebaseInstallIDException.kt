/*
 * Shared error for installation ID failures that carry no exception of their own.
 */
package fr.m6.m6replay.feature.identifier

object FirebaseInstallIDException : Throwable("An error occurred while retrieving the ID")
