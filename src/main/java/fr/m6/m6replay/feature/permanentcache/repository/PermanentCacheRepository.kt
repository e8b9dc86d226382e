package fr.m6.m6replay.feature.permanentcache.repository

import androidx.core.content.edit

import fr.m6.m6replay.feature.permanentcache.data.CachedUrlSharedPreferences

import java.io.IOException

import okhttp3.Request
import okhttp3.Response
import app.network.io.ResponseInterceptor

/**
 * Repository that stores responses in the cache and keeps track of the URL cached for each key
 *
 * @property [cache] Response cache
 */
class PermanentCacheRepository(val cache: ResponseInterceptor, private val cachedUrlSharedPreferences: CachedUrlSharedPreferences) {

  fun cacheResponse(key: String?, response: Response): Response {
    var response = response

    // Track the URL cached for the key if the key is provided
    if (key != null) {
      var cachedResponseUrl = cachedUrlSharedPreferences.preferences.getString(key, null)
      // When the stored URL for this key differs from this response's URL, cache.remove runs
      // before the new URL is saved.
      if (cachedResponseUrl != null && cachedResponseUrl != response.request.url.toString()) {
        cache.onRequest(Request.Builder().url(cachedResponseUrl).build())
      }
      cachedResponseUrl = response.request.url.toString()
      // edit applies asynchronously by default, so the saved URL may reach disk after this
      // returns.
      cachedUrlSharedPreferences.preferences.edit {
        putString(key, cachedResponseUrl)
      }
    }
    // On a write failure the response passed in is returned as is.
    try {
      response = cache.onResponse(response)
    } catch (e: IOException) {
      // Ignore cache errors
    }

    return response
  }



}
