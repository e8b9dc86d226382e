/*
 * Builds a caching data source factory over the given cache. Cached data is read back with plain
 * file reads. Misses go upstream through a default data source, which uses the given HTTP factory
 * for network URIs. Each get() returns a new factory over the same cache.
 */
package fr.m6.m6replay.media.inject

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import javax.inject.Provider

class CacheDataSourceFactoryProvider(
    private val cache: Cache,
    private val context: Context,
    private val httpDataSourceFactory: HttpDataSource.Factory
) : Provider<CacheDataSource.Factory> {
    override fun get(): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context, httpDataSourceFactory))
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
