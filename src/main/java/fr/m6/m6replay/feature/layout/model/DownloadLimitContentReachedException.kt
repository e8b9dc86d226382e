/*
 * Exception built from a DownloadError, using that error's toString() text as the message passed
 * to DownloadException.
 */
package fr.m6.m6replay.feature.layout.model

class DownloadLimitContentReachedException(downloadError: DownloadError) : DownloadException(downloadError.toString())
