/*
 * Builds a download manager that records download state through the given database provider. It
 * stores downloaded data in the given cache and fetches that data through the given caching data
 * source factory.
 */
package fr.m6.m6replay.media.inject

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import javax.inject.Provider
import java.util.concurrent.Executors

class DownloadManagerProvider(
    private val cache: Cache,
    private val context: Context,
    private val databaseProvider: DatabaseProvider,
    private val cacheDataSourceFactory: CacheDataSource.Factory
) : Provider<DownloadManager> {
    override fun get(): DownloadManager {
        return DownloadManager(
            context,
            databaseProvider,
            cache,
            cacheDataSourceFactory,
            Executors.newFixedThreadPool(6)
        )
    }
}
