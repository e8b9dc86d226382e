package fr.m6.m6replay.feature.permanentcache.interceptor

import retrofit2.Invocation

import fr.m6.m6replay.common.api.cache.PermanentCache as CacheAnnotation
import fr.m6.m6replay.feature.permanentcache.repository.PermanentCacheRepository

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import okhttp3.internal.http.RealInterceptorChain

class PermanentCacheInterceptor(private val permanentCacheRepository: PermanentCacheRepository): Interceptor {
  /**
   * One compiled matcher per pattern string, built on first use and reused for later requests.
   */
  private val patternMatchers: MutableMap<String, Regex> = ConcurrentHashMap()

  override fun intercept(chain: Interceptor.Chain): Response {

    // Intercept and cache or return response from cache
    val realChain = chain as RealInterceptorChain
    val request = realChain.request()
    val cacheAnnotation = findCacheAnnotation(request)
    // An empty key counts as no key, so no URL is tracked for it.
    val key = cacheAnnotation?.key.takeUnless { it.isNullOrEmpty() }
    val isCacheAvailable = findCacheAnnotation(request)?.let {
      patternMatchers.getOrPut(it.pattern) { Regex(it.pattern) }.matches(request.url.toString())
    } ?: false

    // Continue chain normally if the cache annotation is not present or its pattern does not match
    if (!isCacheAvailable) {
      return realChain.proceed(request)
    }

    try {
      val response = realChain.proceed(request)
      // Only a 200 with a non-null networkResponse is written to the cache; if writing throws, the network
      // response is still returned.
      if (response.code == 200 && response.networkResponse != null) {
        try { // Cache the response
          return permanentCacheRepository.cacheResponse(key, response)
        } catch (e: Exception) {
          e.localizedMessage
          return response
        }
      }
      // If Y() holds, the network response is returned without consulting the cache.
      if (response.isSuccessful) {
        return response
      }
      // Fall back to the cached response when the request was not successful
      var cachedResponse: Response? = null
      try {
        cachedResponse = permanentCacheRepository.cache.cachedResponse(response.request)
      } catch (e: IOException) {
        // Ignore cache errors
      }
      // The error response is dropped for the cached copy, so its body is closed.
      if (cachedResponse != null) response.close()
      return cachedResponse ?: response
    } catch (e: Exception) {
      e.toString()
      // When the network call throws, a cached entry stands in; with no entry or a cache read
      // failure the original exception is rethrown.
      val cachedResponse = try {
        permanentCacheRepository.cache.cachedResponse(request)
      } catch (ioException: IOException) {
        null
      } ?: throw e
      return cachedResponse
    }
  }

  private fun findCacheAnnotation(request: Request): CacheAnnotation? {
    return request.tag(Invocation::class.java)
      ?.method()?.getAnnotation(CacheAnnotation::class.java)
  }
}
