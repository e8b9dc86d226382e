package com.obnomex.feature.catalog.data.api

import com.obnomex.utils.platform.inject.CustomerName
import com.obnomex.utils.platform.inject.PlatformCode
import app.config.ConfigStore
import continuouswatching.ContinuousWatchingApi
import d40.f_2
import m30.y_2
import util.withTrailingSlash

class ContinuousWatchingServer(
    @PlatformCode val platformCode: String,
    @CustomerName val customerName: String,
    okHttpClient: y_2,
    config : ConfigStore
) {

    /**
     * The base URL comes from the config key below. The trailing slash makes relative endpoint
     * paths resolve under it rather than replacing its last segment.
     */
    val service: ContinuousWatchingApi =
        c40.y_2.b_2()
            .b(config.get(KEY_CONTINUOUS_WATCHING_SERVER_URL).withTrailingSlash())
            // HTTP client that executes the calls
            .apply { b = okHttpClient }
            .a(e40.a_2.c())
            // Rx call adapter
            .apply { e.add(f_2.b(c20.a_2.c)) }
            .c()
            .b(ContinuousWatchingApi::class.java)

    private companion object {
        const val KEY_CONTINUOUS_WATCHING_SERVER_URL = "continuousWatchingBaseUrl"
    }
}
