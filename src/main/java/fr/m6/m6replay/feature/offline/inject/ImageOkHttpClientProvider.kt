package fr.m6.m6replay.feature.offline.inject

import javax.inject.Provider
import m30.y_2
import app.network.UserAgentInterceptor
import app.policy.DeviceInfo
import support.enableTls12

/**
 * Builds a new y_2 on each get(); setup mirrors OfflineModule.OfflineImageOkHttpClientProvider, so
 * change both together.
 */
class ImageOkHttpClientProvider(private val appManager: DeviceInfo) : Provider<y_2> {

    override fun get(): y_2 {
        val builder = y_2.a_2()
        builder.b(10L)
        builder.c(20L)
        builder.a(UserAgentInterceptor(appManager))
        builder.enableTls12()
        return y_2(builder)
    }
}
