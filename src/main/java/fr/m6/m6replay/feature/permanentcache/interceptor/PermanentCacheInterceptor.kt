package fr.m6.m6replay.feature.permanentcache.interceptor

import c40.j_2

import caching.CacheAnnotation
import fr.m6.m6replay.feature.permanentcache.repository.PermanentCacheRepository

import java.io.IOException

import m30.a0
import m30.d0_2
import m30.v_2
import r30.f_2

class PermanentCacheInterceptor(private val permanentCacheRepository: PermanentCacheRepository): v_2 {
  /**
   * One compiled matcher per pattern string, built on first use and reused for later requests.
   */
  private val patternMatchers: MutableMap<String, z20.f_2> = LinkedHashMap()

  override fun a(chain: v_2.a_2): d0_2 {

    // Intercept and cache or return response from cache
    val realChain = chain as f_2
    val request = realChain.f
    val cacheAnnotation = findCacheAnnotation(request)
    // An empty key counts as no key, so no URL is tracked for it.
    val key = cacheAnnotation?.key.takeUnless { it.isNullOrEmpty() }
    val isCacheAvailable = findCacheAnnotation(request)?.let {
      patternMatchers.getOrPut(it.pattern) { z20.f_2(it.pattern) }.c(request.b.b())
    } ?: false

    // Continue chain normally if the cache annotation is not present or its pattern does not match
    if (!isCacheAvailable) {
      return realChain.b(request)
    }

    try {
      val response = realChain.b(request)
      // Only a 200 with non-null C is written to the cache; if writing throws, the network
      // response is still returned.
      if (response.y == 200 && response.C != null) {
        try { // Cache the response
          return permanentCacheRepository.cacheResponse(key, response)
        } catch (e: Exception) {
          e.localizedMessage
          return response
        }
      }
      // If Y() holds, the network response is returned without consulting the cache.
      if (response.Y()) {
        return response
      }
      // Fall back to the cached response when the request was not successful
      var cachedResponse: d0_2? = null
      try {
        cachedResponse = permanentCacheRepository.cache.get(response.v)
      } catch (e: IOException) {
        // Ignore cache errors
      }
      return cachedResponse ?: response
    } catch (e: Exception) {
      e.toString()
      // When the network call throws, a cached entry stands in; with no entry or a cache read
      // failure the original exception is rethrown.
      val cachedResponse = try {
        permanentCacheRepository.cache.get(request)
      } catch (ioException: IOException) {
        null
      } ?: throw e
      return cachedResponse
    }
  }

  private fun findCacheAnnotation(request: a0): CacheAnnotation? {
    return request.b(j_2::class.java)
      ?.a?.getAnnotation(CacheAnnotation::class.java)
  }
}
