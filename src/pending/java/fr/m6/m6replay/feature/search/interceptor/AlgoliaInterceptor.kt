/*
 * Retries Algolia requests on the other hosts of HOST_ARRAY when a response fails or has no body.
 * Requests whose host contains no HOST_ARRAY entry pass through untouched. Otherwise each other
 * entry is tried in array order, stopping at the first success, and the last response is returned
 * even if it failed.
 */
package fr.m6.m6replay.feature.search.interceptor

import fr.m6.m6replay.feature.search.util.HOST_ARRAY
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException

class AlgoliaInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast is needed because the four-argument proceed used below exists only on
        // RealInterceptorChain.
        val chain = chain as RealInterceptorChain
        val request = chain.request()
        val i = HOST_ARRAY.indexOfFirst {
            request.url().host().contains(it)
        }

        if (i < 0) {
            // Only applies on Algolia URLs
            return chain.proceed(request)
        }

        var response = chain.proceed(request)
        for (j in HOST_ARRAY.indices) {
            if (response.isSuccessful && response.body() != null) {
                // Stop if previous try was successful
                break
            } else if (j == i) {
                // Skip the host of the original request
                continue
            }

            // Build request
            val url = request.url()
            val requestBuilder = Request.Builder(request)

            // Find service
            var host = url.host()
            // A host without a dash is kept whole; otherwise only the text before the first dash
            // is prefixed to the new suffix.
            host.indexOf('-').let {
                if (it != -1) {
                    host = host.substring(0, it)
                }
            }

            // Find new host from service
            val newHost = host + HOST_ARRAY[j]
            val httpUrl = url.newBuilder().host(newHost).build()
            requestBuilder.url(httpUrl)

            // Build new request
            val realRequest = requestBuilder.build()
            response = chain.proceed(realRequest, chain.streamAllocation(), chain.httpStream(), chain.connection())
        }

        return response
    }
}
