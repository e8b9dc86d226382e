package fr.m6.m6replay.media.download.usecases

import com.google.android.exoplayer2.offline.DownloadManager

/**
 * Keeps the DownloadManager supplied at construction.
 */
class GetDownloadsUseCase(private val downloadManager: DownloadManager) {

}
