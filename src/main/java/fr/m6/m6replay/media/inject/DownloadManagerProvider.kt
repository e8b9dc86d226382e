package fr.m6.m6replay.media.inject

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import database.DatabaseProvider
import download.AppDownloadManager
import injection.InstanceProvider
import java.util.concurrent.Executors

class DownloadManagerProvider(
    private val cache: Cache,
    private val context: Context,
    private val databaseProvider: DatabaseProvider,
    private val cacheDataSourceFactory: CacheDataSource.Factory
) : InstanceProvider {
    override fun get(): Any {
        // Every get() creates a new download manager with its own pool of six threads, so calling
        // it twice leaves two pools running.
        return AppDownloadManager(
            context,
            databaseProvider,
            cache,
            cacheDataSourceFactory,
            Executors.newFixedThreadPool(6)
        )
    }
}
