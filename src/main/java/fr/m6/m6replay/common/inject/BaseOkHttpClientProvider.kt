package fr.m6.m6replay.common.inject

import app.support.AppHelpers
import fr.m6.m6replay.helper.network.UserAgentInterceptor
import fr.m6.m6replay.manager.AppManager

import java.util.concurrent.TimeUnit

import javax.inject.Provider

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Subclasses supply the cache and interceptors; the timeouts and user agent are fixed here.
 */
abstract class BaseOkHttpClientProvider(private val appManager: AppManager) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .cache(getCache())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(UserAgentInterceptor(appManager))
                .apply {
                    // Subclass network interceptors come after UserAgentInterceptor, which was
                    // added first. Application interceptors run before all network ones.
                    networkInterceptors().addAll(getNetworkInterceptors())
                    interceptors().addAll(getInterceptors())
                }

        // Enables TLS support on devices older than Lollipop MR1
        AppHelpers.enableTls12(builder)

        return builder.build()
    }

    /**
     * @return the HTTP cache to use for the client.
     */
    abstract fun getCache(): Cache


    /**
     * @return the OkHttp [Interceptor] to use for the client.
     */
    abstract fun getInterceptors(): Array<Interceptor>

    /**
     * @return the OkHttp network [Interceptor] to use for the client.
     */
    abstract fun getNetworkInterceptors(): Array<Interceptor>
}
