/*
 * Customises the OkHttp client built by BaseOkHttpClientProvider. It supplies a disk cache under
 * the app cache directory, four application interceptors and one network interceptor. All of these
 * except the Algolia one are injected through the constructor.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import fr.m6.m6replay.common.inject.AuthenticationHeadersInterceptor
import fr.m6.m6replay.common.inject.BaseOkHttpClientProvider
import fr.m6.m6replay.common.inject.CommonHeadersInterceptor
import fr.m6.m6replay.common.interceptor.PermanentCacheInterceptor
import fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor
import fr.m6.m6replay.feature.search.interceptor.AlgoliaInterceptor
import fr.m6.m6replay.manager.AppManager
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor

class SaltoOkHttpClientProvider(
        private val context: Context,
        appManager: AppManager,
        private val commonHeadersInterceptor: CommonHeadersInterceptor,
        private val jwtHeadersInterceptor: JwtHeadersInterceptor,
        private val authenticationHeadersInterceptor: AuthenticationHeadersInterceptor,
        private val permanentCacheInterceptor: PermanentCacheInterceptor) :
        BaseOkHttpClientProvider(appManager) {

    /**
     * 10L keeps the size calculation in Long: 10 × 1024 × 1024 = 10,485,760 bytes. The cache is
     * stored in an "http" subdirectory of context.cacheDir.
     */
    override fun getCache(): Cache? =
            // 10 MB cache
            Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024)

    /**
     * A new AlgoliaInterceptor is created on each call, while the other interceptors are the
     * shared injected instances. The array order is the order in which they are given to the base
     * class.
     */
    override fun getInterceptors() = arrayOf<Interceptor>(
            authenticationHeadersInterceptor,
            jwtHeadersInterceptor,
            AlgoliaInterceptor(),
            permanentCacheInterceptor
    )

    /**
     * In OkHttp, interceptors added as network interceptors run only for requests that reach the
     * network. If the base class adds this one that way, responses served from the cache do not
     * pass through it.
     */
    override fun getNetworkInterceptors() = arrayOf<Interceptor>(
            commonHeadersInterceptor
    )

}
