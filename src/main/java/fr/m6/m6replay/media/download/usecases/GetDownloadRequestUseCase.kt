package fr.m6.m6replay.media.download.usecases

/**
 * Use Case that handle downloading of a [DownloadRequest].
 */
class GetDownloadRequestUseCase(val downloadLicenseUseCase: DownloadLicenseUseCase) {

}
