package fr.m6.m6replay.component.config.data.api

import app.api.ApiService
import app.authentication.model.AuthenticationRequest
import app.config.ConfigStore
import app.parser2.ResponseParser
import app.policy.DeviceInfo
import customizer.CustomizerResponse
import fr.m6.m6replay.feature.authentication.AuthenticationType
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient

/**
 * Fetches the customizer overrides of the app-launch config:
 * `platforms/{platform}/users/{uid}/apps/{appLaunchName}/versions/{version}`, where uid is a
 * device ("deviceid-…"), a profile ("profileid-…") or the signed-in user.
 */
class CustomizerServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: DeviceInfo,
    private val appLaunchName: String
) : ApiService<CustomizerApi>(CustomizerApi::class.java, httpClient) {

    override fun getBaseUrl(): String = config.getString("customizerBaseUrl")

    fun getCustomizer(uid: String, version: String): Single<CustomizerResponse> =
        fetch(null, uid, version)

    // The user's own overrides go out authenticated as that user.
    fun getUserCustomizer(uid: String, version: String): Single<CustomizerResponse> =
        fetch(AuthenticationRequest(AuthenticationType.Gigya), uid, version)

    private fun fetch(authentication: AuthenticationRequest?, uid: String, version: String): Single<CustomizerResponse> =
        mapResponse(
            service.getCustomizer(authentication, appManager.rating.platformCode, uid, appLaunchName, version),
            ResponseParser(0)
        ).map { it as CustomizerResponse }
}
