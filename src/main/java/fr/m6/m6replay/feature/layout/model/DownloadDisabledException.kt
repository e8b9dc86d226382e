/*
 * Download failure raised with a DownloadError, whose data-class text becomes the message.
 */
package fr.m6.m6replay.feature.layout.model

class DownloadDisabledException(downloadError: DownloadError) : DownloadException(downloadError.toString())
