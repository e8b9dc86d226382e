/*
 * Fetches upfront DRM tokens for videos and live channels from the platform-scoped token API,
 * which unlike the customer-scoped server sends no customer name. Each call passes the platform
 * code read at call time, the customer parameter and the user id. mapResponse parses the reply
 * into a token string with a new token parser. The base URL comes from the drmBaseUrl config
 * entry.
 */
package fr.m6.m6replay.feature.drm.api

import app.api.ApiService
import fr.m6.m6replay.manager.AppManager
import app.config.ConfigStore
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import okhttp3.OkHttpClient
import javax.inject.Singleton
import app.auth.TokenResponseParser
import io.reactivex.rxjava3.core.Single
import app.video.api.PlatformUpfrontTokenApi
import app.video.api.StringConfigService

@Singleton
class LegacyDrmServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: AppManager,
    @CustomerParameter private val customerParameter: String
) : ApiService<PlatformUpfrontTokenApi>(PlatformUpfrontTokenApi::class.java, httpClient),
    StringConfigService
{
    override fun getVideoToken(uid: String, videoId: String): Single<String> {
        return mapResponse(
            service.getPlatformVideoUpfrontToken(
                appManager.mPlatform.code,
                customerParameter,
                uid,
                videoId
            ),
            TokenResponseParser()
        )
    }

    override fun getLiveToken(
        uid: String,
        channelCode: String,
        format: String
    ): Single<String> {
        // Live tokens are keyed as format and channel code joined by an underscore.
        return mapResponse(
            service.getPlatformLiveUpfrontToken(
                appManager.mPlatform.code,
                customerParameter,
                uid,
                "${format}_$channelCode"
            ),
            TokenResponseParser()
        )
    }

    override fun getBaseUrl(): String = config.getString("drmBaseUrl")
}
