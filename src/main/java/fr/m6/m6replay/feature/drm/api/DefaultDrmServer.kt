/*
 * Fetches upfront DRM tokens for replay videos and live channels from the customer-scoped token
 * API, using the base URL stored under drmBaseUrl in the config store. Each request sends the
 * injected customer name, the platform code read from the app manager at call time, the customer
 * parameter and the user id. mapResponse then turns the raw response into a token string through a
 * new token parser.
 */
package fr.m6.m6replay.feature.drm.api

import app.api.ApiService
import fr.m6.m6replay.manager.AppManager
import app.config.ConfigStore
import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import okhttp3.OkHttpClient
import javax.inject.Singleton
import app.auth.TokenResponseParser
import io.reactivex.rxjava3.core.Single
import app.video.api.CustomerUpfrontTokenApi
import app.video.api.StringConfigService

@Singleton
class DefaultDrmServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: AppManager,
    @CustomerName private val customerName: String,
    @CustomerParameter private val customerParameter: String
) : ApiService<CustomerUpfrontTokenApi>(CustomerUpfrontTokenApi::class.java, httpClient),
    StringConfigService
{
    override fun getVideoToken(uid: String, videoId: String): Single<String> {
        return mapResponse(
            service.getVideoUpfrontToken(
                customerName,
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
        // The live content key joins format and channel code with an underscore, so format F and
        // channel C are sent as F_C.
        return mapResponse(
            service.getLiveUpfrontToken(
                customerName,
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
