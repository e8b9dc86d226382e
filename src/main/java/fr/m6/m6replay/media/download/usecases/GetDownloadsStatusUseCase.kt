package fr.m6.m6replay.media.download.usecases

/**
 * Use case to get the downloads status.
 */
class GetDownloadsStatusUseCase(
    private val getDownloadsUseCase: GetDownloadsUseCase,
    private val getDownloadStatusUseCase: GetDownloadStatusUseCase
) {
}
