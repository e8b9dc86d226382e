/*
 * Builds the image OkHttpClient outside the module's injection: the caller passes DeviceInfo
 * itself, with no @Inject constructor.
 */
package fr.m6.m6replay.feature.offline.inject

import javax.inject.Provider
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import app.network.UserAgentInterceptor
import app.policy.DeviceInfo
import support.enableTls12

/**
 * Builds a new OkHttpClient on each get(); setup mirrors OfflineModule.OfflineImageOkHttpClientProvider, so
 * change both together.
 */
class ImageOkHttpClientProvider(private val appManager: DeviceInfo) : Provider<OkHttpClient> {

    override fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(20L, TimeUnit.SECONDS)
        builder.addInterceptor(UserAgentInterceptor(appManager))
        // Uses the enableTls12 extension from support, where the module calls
        // AppHelpers.enableTls12 on its builder.
        builder.enableTls12()
        return builder.build()
    }
}
