package fr.m6.m6replay.media.download.usecases

import offline.AppDownloadManager

/**
 * Keeps the AppDownloadManager supplied at construction.
 */
class GetDownloadsUseCase(private val downloadManager: AppDownloadManager) {

}
