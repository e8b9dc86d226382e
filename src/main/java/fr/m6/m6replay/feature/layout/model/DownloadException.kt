/*
 * Sealed base for download failures that adds a downloadError: prefix to the message before
 * passing it on.
 */
package fr.m6.m6replay.feature.layout.model

sealed class DownloadException(message: String) : LayoutException("downloadError: $message")
