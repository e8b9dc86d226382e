package fr.m6.m6replay.feature.layout.model

/**
 * Download failure raised with a DownloadError, whose data-class text becomes the message.
 */
class DownloadGeoBlockedException(downloadError: DownloadError) : DownloadException(downloadError.toString())
