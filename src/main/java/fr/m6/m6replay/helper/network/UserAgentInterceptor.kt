/*
 * Stamps each outgoing OkHttp request with the app manager's user agent before the chain proceeds.
 */
package fr.m6.m6replay.helper.network

import fr.m6.m6replay.manager.AppManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor constructor(private val appManager: AppManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // header() replaces any User-Agent already set instead of adding a second one.
        request = request.newBuilder()
                .header("User-Agent", appManager.mUserAgent)
                .build()
        return chain.proceed(request)
    }
}
