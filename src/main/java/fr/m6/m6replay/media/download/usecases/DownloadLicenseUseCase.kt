package fr.m6.m6replay.media.download.usecases

import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import javax.inject.Provider

/**
 * Use Case that handle downloading of a License block.
 */
class DownloadLicenseUseCase(private val mediaDrmCallbackProvider: Provider<WidevineDrmTodayMediaDrmCallback>) {
}
