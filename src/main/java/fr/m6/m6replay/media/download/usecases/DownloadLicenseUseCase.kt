package fr.m6.m6replay.media.download.usecases

import app.playback.content.OfflineDrmMetaData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.obnomex.component.layout.model.player.DrmConfig
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider

/**
 * Use Case that handle downloading of a License block.
 */
class DownloadLicenseUseCase(private val mediaDrmCallbackProvider: Provider<WidevineDrmTodayMediaDrmCallback>) {
    /**
     * Downloads the offline Widevine licence of [format] and gives its key set id, to be stored
     * with the download request.
     */
    operator fun invoke(drmConfig: DrmConfig, format: Format): Single<ByteArray> = Single.fromCallable {
        val callback = mediaDrmCallbackProvider.get()
        // The upfront token of an offline licence comes from the layout DRM config.
        callback.setDrmMetaData(OfflineDrmMetaData(drmConfig))
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(callback)
        val licenseHelper = OfflineLicenseHelper(drmSessionManager, DrmSessionEventListener.EventDispatcher())
        try {
            licenseHelper.downloadLicense(format)
        } finally {
            licenseHelper.release()
        }
    }.subscribeOn(Schedulers.io())
}
