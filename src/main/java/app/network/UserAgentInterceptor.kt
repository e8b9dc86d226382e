/*
 * OkHttp interceptor that sets the User-Agent header of each outgoing request to the device info
 * name, then passes the rebuilt request down the chain.
 */
package app.network

import app.policy.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    private val appManager: DeviceInfo,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent already on the request instead of adding a second one.
        val request = chain.request().newBuilder()
            .header("User-Agent", appManager.name)
            .build()

        return chain.proceed(request)
    }

}
