/*
 * Configures the main HTTP client with a disk cache, the common headers interceptor from
 * getMainHosts, and four interceptors from getBackupHosts. Every interceptor comes through the
 * constructor except EvreBexInterceptor, which is created here.
 */
package fr.m6.m6replay.common.inject

import android.content.Context
import fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor
import fr.m6.m6replay.feature.permanentcache.interceptor.PermanentCacheInterceptor
import evrebex.EvreBexInterceptor
import di3.AbstractHttpClientProvider
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import app.policy.DeviceInfo

class DefaultOkHttpClientProvider(private val context: Context,
                                  appManager: DeviceInfo,
                                  private val commonHeadersInterceptor: CommonHeadersInterceptor,
                                  private val jwtHeadersInterceptor: JwtHeadersInterceptor,
                                  private val authenticationHeadersInterceptor: AuthenticationHeadersInterceptor,
                                  private val permanentCacheInterceptor: PermanentCacheInterceptor
) : AbstractHttpClientProvider(appManager) {

    override fun createConfig(): Cache? =
            Cache(File(context.cacheDir, "http"), 10L * 1024L * 1024L)

    override fun getMainHosts(): Array<Interceptor> =
            arrayOf<Interceptor>(
                    // Only add Common interceptor
                    commonHeadersInterceptor
            )

    /**
     * The four are returned in this order: authentication, JWT, EvreBex, then permanent cache. A
     * new EvreBexInterceptor is made on each call.
     */
    override fun getBackupHosts(): Array<Interceptor> =
            arrayOf<Interceptor>(
                    authenticationHeadersInterceptor,
                    jwtHeadersInterceptor,
                    EvreBexInterceptor(),
                    permanentCacheInterceptor
            )

}
