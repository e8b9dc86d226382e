/*
 * Stamps every request that passes through with the customer name and client release headers from
 * the injected values, then forwards it.
 */
package fr.m6.m6replay.common.inject

import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.common.inject.annotation.VersionName
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CommonHeadersInterceptor(
        @param:CustomerName private val customerName: String,
        @param:VersionName private val versionName: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val okHttpRequest = chain.request()
        val okHttpRequestBuilder = okHttpRequest.newBuilder()

        // header() replaces any earlier value under the same name, so each request carries exactly
        // one of each header.
        okHttpRequestBuilder.header("X-Customer-Name", customerName)
        okHttpRequestBuilder.header("X-Client-Release", versionName)

        return chain.proceed(okHttpRequestBuilder.build())
    }
}
