/*
 * Takes a nullable DownloadError; when it is null, the message falls back to "Unknown error".
 */
package fr.m6.m6replay.feature.layout.model

class UnknownException(error: DownloadError?) : DownloadException(error?.toString() ?: "Unknown error")
