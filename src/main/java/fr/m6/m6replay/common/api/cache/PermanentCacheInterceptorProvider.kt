/*
 * Supplies a PermanentCacheInterceptor whose OkHttpCache pairs an OkHttp disk cache with the
 * URL-key preferences.
 */
package fr.m6.m6replay.common.api.cache

import android.content.Context

import fr.m6.m6replay.common.interceptor.PermanentCacheInterceptor

import java.io.File

import javax.inject.Provider

import okhttp3.OkHttpCache

class PermanentCacheInterceptorProvider(
    val context: Context,
    private val cachedUrlSharedPreferences: CachedUrlSharedPreferences
) : Provider<PermanentCacheInterceptor> {
    override fun get(): PermanentCacheInterceptor {
        // The disk cache lives under filesDir/permanent_cache and is capped at 5 × 1024 × 1024 =
        // 5,242,880 bytes; each get() call builds a new Cache object on that directory.
        val cache = okhttp3.Cache(File("${context.filesDir}/permanent_cache/"), 5L * 1024 * 1024)
        return PermanentCacheInterceptor(OkHttpCache(cache, cachedUrlSharedPreferences))
    }
}
