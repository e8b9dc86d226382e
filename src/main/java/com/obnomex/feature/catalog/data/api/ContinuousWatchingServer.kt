/*
 * Builds the Retrofit client for the continuous-watching API. The base URL comes from the config
 * store and is given a trailing slash, responses are read with Moshi, and calls run on the RxJava
 * io scheduler. The platform code and customer name stay public for callers that build requests.
 */
package com.obnomex.feature.catalog.data.api

import app.util5.CommonUtilsKt
import com.obnomex.utils.platform.inject.CustomerName
import com.obnomex.utils.platform.inject.PlatformCode
import app.config.ConfigStore
import continuouswatching.ContinuousWatchingApi
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.OkHttpClient

class ContinuousWatchingServer(
    @PlatformCode val platformCode: String,
    @CustomerName val customerName: String,
    okHttpClient: OkHttpClient,
    config : ConfigStore
) {

    /**
     * The URL is read once, when this instance is constructed, so a later change to the config
     * value does not reach this service.
     */
    val service: ContinuousWatchingApi =
        retrofit2.Retrofit.Builder()
            .baseUrl(CommonUtilsKt.withTrailingSlash(config.getString(KEY_CONTINUOUS_WATCHING_SERVER_URL)))
            // HTTP client that executes the calls
            .client(okHttpClient)
            .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create())
            // Rx call adapter
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(io.reactivex.rxjava3.schedulers.Schedulers.io()))
            .build()
            .create(ContinuousWatchingApi::class.java)

    private companion object {
        const val KEY_CONTINUOUS_WATCHING_SERVER_URL = "continuousWatchingBaseUrl"
    }
}
