/*
 * An OkHttp interceptor that retries calls to hosts that contain one of the
 * IterableCollector.hostSuffixes. It tries each other suffix in list order until a response
 * succeeds with a body. Hosts that match no suffix pass through unchanged, and the last response
 * is returned even if it failed.
 */
package evrebex

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ui.view.IterableCollector

@Instrumented
class EvreBexInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val hostIndex = IterableCollector.hostSuffixes.indexOfFirst { originalRequest.url.host.contains(it) }

        // Not able to handle the host
        if (hostIndex < 0) {
            return chain.proceed(originalRequest)
        }

        var response = chain.proceed(originalRequest)

        // With n suffixes this makes at most n calls in all. For example, with n=3 and hostIndex=0
        // it makes the original call and then the calls for suffixes 1 and 2, and it returns the
        // third response without checking it.
        repeat(IterableCollector.hostSuffixes.size) { fallbackIndex ->
            // All good?
            if (response.isSuccessful && response.body != null) {
                return response
            }

            if (fallbackIndex != hostIndex) {
                val url = originalRequest.url
                // Keeps the host up to its first '-' (or the whole host if it has none) and
                // appends the suffix, so svc-x with suffix -y gives svc-y.
                val host = StringBuilder(url.host.substringBefore('-')).append(IterableCollector.hostSuffixes[fallbackIndex]).toString()
                val newUrl = url.newBuilder().host(host).build()
                val newRequest = originalRequest.newBuilder().url(newUrl).build()
                // Releases the failed response before the next call.
                response.close()
                response = chain.proceed(newRequest)
            }
        }

        return response
    }

}
