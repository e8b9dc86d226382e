package fr.m6.m6replay.component.config.data.api

import app.api.ApiService
import app.api3.ConfigApi
import app.config.ConfigStore
import app.parser.JsonDecoder
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import toothpick.Toothpick

/**
 * Fetches the remote app-launch file `{applaunchName}-{version}.key.json`.
 */
class AppLaunchServer(
    httpClient: OkHttpClient,
    val applaunchName: String
) : ApiService<ConfigApi>(ConfigApi::class.java, httpClient) {

    /**
     * The host of the remote file is itself a config key. It is read when the service is first
     * built, inside the remote load, so the config falls back to the local app-launch asset then.
     * The factory gives no ConfigStore, so it is taken from the root scope.
     */
    override fun getBaseUrl(): String =
        Toothpick.openRootScope().getInstance(ConfigStore::class.java).getString("appLaunchBaseUrl")

    fun getApi(): ConfigApi = service

    fun <U> parseResponse(single: Single<Response<ResponseBody>>, decoder: JsonDecoder<U>) = mapResponse(single, decoder)
}
