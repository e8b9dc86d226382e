package fr.m6.m6replay.media.download.usecases

import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import javax.inject.Provider
import app.time.TimeRepository

/**
 * Use case that get the license expiration date of a [DownloadRequest.data].
 */
class GetLicenseExpirationDateUseCase(@JvmField val timeProvider: TimeRepository,
                                      @JvmField val drmCallbackProvider: Provider<WidevineDrmTodayMediaDrmCallback>
) {

}
