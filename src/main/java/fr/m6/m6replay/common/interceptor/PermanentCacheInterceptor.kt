/*
 * Serves Retrofit calls whose service method carries a PermanentCache annotation network-first: a
 * 200 response is written to the cache, while a non-2xx response or a failed call falls back to a
 * cached copy. Requests without the annotation, or whose encoded path does not fully match its
 * pattern, pass straight through untouched.
 */
package fr.m6.m6replay.common.interceptor

import fr.m6.m6replay.common.api.cache.Cache
import fr.m6.m6replay.common.api.cache.PermanentCache
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

class PermanentCacheInterceptor(
    private val cache: Cache
) : Interceptor {

    /**
     * Shared by concurrent calls, hence the concurrent map; each distinct pattern string is
     * compiled once and reused.
     */
    private val regexCache = ConcurrentHashMap<String, Regex>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var useCache = false

        // get cache key from annotation
        val permanentCacheAnnotation = request.getPermanentCacheAnnotation()
        // Null when the annotation is absent or its key is empty.
        val permanentCacheKey = permanentCacheAnnotation?.key?.takeIf { it.isNotEmpty() }

        // Do not cache the request if its path does not match the cache pattern
        val permanentCachePattern = request.getPermanentCacheAnnotation()
        if (permanentCachePattern != null) {
            val regex = regexCache.getOrPut(permanentCachePattern.pattern) { Regex(permanentCachePattern.pattern) }
            // Whole-path match: pattern /v1/.* accepts /v1/items but not /api/v1/items.
            useCache = regex.matches(request.url.encodedPath)
        }

        if (!useCache) {
            return chain.proceed(request)
        }

        var response: Response
        val responseIntercepted: Response

        try {
            response = chain.proceed(request)
            responseIntercepted = response.copyWithoutVaryHeaders()

            when {
                response.code == 200 -> {
                    try {
                        // The cached result replaces the network response; if storing throws, the
                        // original network response is returned.
                        response = cache.put(permanentCacheKey, responseIntercepted)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
                response.isSuccessful -> {
                    // Use the network response for the other 2xx responses
                }
                else -> cache.get(response.request)?.let {
                    response.close()
                    response = it
                }
            }
        } catch (e: Exception) {
            "Call failed due to a $e"
            // Any failure, including one thrown by proceed, is answered from the cache when
            // possible, otherwise rethrown.
            response = cache.get(request) ?: throw e
        }

        return response
    }

    private fun Response.copyWithoutVaryHeaders(): Response = newBuilder()
        .removeHeader("Vary")
        .request(
            request.newBuilder()
                .removeHeader("Vary")
                .build()
        )
        .build()

    /**
     * Null when the request carries no Retrofit Invocation tag or the invoked method lacks the
     * annotation.
     */
    private fun Request.getPermanentCacheAnnotation(): PermanentCache? {
        val invocation = tag(Invocation::class.java)
        return invocation?.method()?.getAnnotation(PermanentCache::class.java)
    }
}
