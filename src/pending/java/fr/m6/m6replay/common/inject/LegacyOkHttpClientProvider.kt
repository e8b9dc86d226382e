/*
 * Supplies the legacy OkHttp setup to AbstractHttpClientProvider: a disk cache under the app cache
 * directory and two interceptor arrays. One array holds only the common headers interceptor; the
 * other holds the authentication, JWT, freemium, EvreBex and permanent cache interceptors.
 */
package fr.m6.m6replay.common.inject

import android.content.Context
import app.freemium.network.FreemiumHeaderInterceptor
import fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor
import fr.m6.m6replay.feature.permanentcache.interceptor.PermanentCacheInterceptor
import evrebex.EvreBexInterceptor
import di3.AbstractHttpClientProvider
import java.io.File
import javax.inject.Inject
import okhttp3.Cache
import okhttp3.Interceptor
import app.policy.DeviceInfo

class LegacyOkHttpClientProvider @Inject constructor(
    private val context: Context,
    appManager: DeviceInfo,
    private val commonHeadersInterceptor: CommonHeadersInterceptor,
    private val authenticationHeadersInterceptor: AuthenticationHeadersInterceptor,
    private val jwtHeadersInterceptor: JwtHeadersInterceptor,
    private val permanentCacheInterceptor: PermanentCacheInterceptor
) : AbstractHttpClientProvider(appManager) {
    override fun createConfig(): Cache {
        val cacheDirectory = File(context.cacheDir, "http")
        // 10 * 1024 is an Int, which is then multiplied by a Long, giving 10,485,760 bytes as the
        // cache cap.
        val cacheSize = 10 * 1024 * 1024.toLong()
        return Cache(cacheDirectory, cacheSize)
    }

    /**
     * FreemiumHeaderInterceptor and EvreBexInterceptor are created anew on each call, while the
     * other three are the injected instances.
     */
    override fun getBackupHosts(): Array<Interceptor> {
        return arrayOf(
            authenticationHeadersInterceptor,
            jwtHeadersInterceptor,
            FreemiumHeaderInterceptor(),
            EvreBexInterceptor(),
            permanentCacheInterceptor
        )
    }

    override fun getMainHosts(): Array<Interceptor> {
        return arrayOf(commonHeadersInterceptor)
    }
}
