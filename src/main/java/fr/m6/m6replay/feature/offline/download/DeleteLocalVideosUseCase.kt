package fr.m6.m6replay.feature.offline.download

/**
 * Works through the DownloadManager it is given.
 */
class DeleteLocalVideosUseCase(private val downloadManager: DownloadManager)
