/*
 * Fetches Widevine licences for DRMtoday. Each key request first obtains an upfront token chosen
 * by the kind of DrmMetaData last set, then sends it as a header through an HttpMediaDrmCallback
 * aimed at the configured endpoint, and decodes the base64 licence from the JSON reply.
 * setDrmMetaData must be called before a key request, or the request fails. The metadata and the
 * delegate's header map are shared state across calls, and provisioning goes to the delegate
 * unchanged.
 */
package fr.m6.m6replay.media.drm

import android.util.Base64
import app.playback.content.DrmMetaData
import app.authentication.model.AuthenticationUserInfoBase
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import app.config3.RemoteConfig
import app.playback.content.LayoutDrmMetaData
import app.playback.content.LiveDrmMetaData
import app.playback.content.OfflineDrmMetaData
import app.playback.content.ReplayDrmMetaData
import fr.m6.m6replay.feature.drm.usecase.GetLayoutUpfrontTokenUseCase
import fr.m6.m6replay.feature.drm.usecase.GetLiveUpfrontTokenUseCase
import fr.m6.m6replay.feature.drm.usecase.GetVideoUpfrontTokenUseCase
import org.json.JSONObject
import device.identity.IdentityStrategy
import java.util.UUID

/**
 * Media DRM callback compatible with DRM Today and DRMtoday Upfront tokens.
 */

class WidevineDrmTodayMediaDrmCallback(dataSourceFactory: HttpDataSource.Factory,
                                       playerConfig: RemoteConfig,
                                       val getVideoUpfrontTokenUseCase: GetVideoUpfrontTokenUseCase,
                                       val getLiveUpfrontTokenUseCase: GetLiveUpfrontTokenUseCase,
                                       val getLayoutUpfrontTokenUseCase: GetLayoutUpfrontTokenUseCase,
                                       private val sessionAuthenticationStrategy: IdentityStrategy
    ) : MediaDrmCallback {
        /**
         * With forceDefaultLicenseUrl false, a licence URL carried by the key request wins, and
         * the configured endpoint is only the fallback.
         */
        val delegate = HttpMediaDrmCallback(playerConfig.endpoint, false, dataSourceFactory)
        private var drmMetaData: DrmMetaData? = null

        @Throws(MediaDrmCallbackException::class)
        override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
            // Every failure while getting the token, including missing metadata and a failed
            // identity cast, leaves as UpfrontTokenDrmException. Each blockingGet holds the
            // calling thread until the token arrives.
            val upfrontToken = try {
                val userIdentity = sessionAuthenticationStrategy.getIdentity() as AuthenticationUserInfoBase
                // Layout and offline metadata use the same layout token use case and differ only
                // in the boolean passed in Params.
                when (val drmMetaData = drmMetaData) {
                    null -> throw IllegalStateException("DrmMetaData should not be null")
                    is ReplayDrmMetaData -> getVideoUpfrontTokenUseCase.server.getVideoToken(userIdentity.prefixedUid, drmMetaData.clipId).blockingGet()
                    is LiveDrmMetaData -> getLiveUpfrontTokenUseCase.server.getLiveToken(userIdentity.prefixedUid, drmMetaData.channelCode, "dashcenc").blockingGet()
                    is LayoutDrmMetaData -> getLayoutUpfrontTokenUseCase.execute(GetLayoutUpfrontTokenUseCase.Params(drmMetaData.drmConfig, false)).blockingGet()
                    is OfflineDrmMetaData -> getLayoutUpfrontTokenUseCase.execute(GetLayoutUpfrontTokenUseCase.Params(drmMetaData.drmConfig, true)).blockingGet()
                }
            } catch (outsideError: Exception) {
                throw UpfrontTokenDrmException(outsideError)
            }

            // Set again on every request, replacing any token left from the previous one.
            delegate.setKeyRequestProperty("x-dt-auth-token", upfrontToken)
            delegate.setKeyRequestProperty("Content-Type", "text/xml")
            val json = String(delegate.executeKeyRequest(uuid, request))
            // Errors after the token stage are not wrapped: a non-JSON body or a missing license
            // field throws JSONException, and invalid base64 throws IllegalArgumentException.
            val jsonObject = JSONObject(json)
            return Base64.decode(jsonObject.getString("license"), Base64.DEFAULT)
        }

        /**
         * Changing the asset drops the stored token so a token for the previous asset is never
         * sent. The callback locks its property map while the entry is removed.
         */
        fun setDrmMetaData(drmMetaData: DrmMetaData?) {
            this.drmMetaData = drmMetaData
            // Remove the stored auth token header
            delegate.clearKeyRequestProperty("x-dt-auth-token")
        }

        @Throws(MediaDrmCallbackException::class)
        override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
            return delegate.executeProvisionRequest(uuid, request)
        }

        /**
         * Overrides cause as non-null, so a caller catching it always has the underlying error.
         */
        class UpfrontTokenDrmException(override val cause: Throwable) : Exception(cause)
    }
