/*
 * Toothpick module that wires the offline feature: it maps its interfaces to Android
 * implementations, supplies singletons for the download database, WorkManager, the image HTTP
 * client and image disk cache, and builds the ExoPlayer download stack. The nested providers have
 * @Inject constructors, so Toothpick creates them and feeds them other bindings from this module,
 * for instance the Cache provider receives the DatabaseProvider bound here.
 */
package fr.m6.m6replay.feature.offline.inject

import android.content.Context
import android.text.TextUtils
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.disk.cache.DiskCache
import app.disk.cache.FileDiskCache
import app.callbacks2.ActionRegistrar
import app.concurrent3.ListChangeListener
import database.DownloadDatabaseCallback
import app.download.contextual.DownloadStatusFormatter
import tagging.DownloadTaggingPlan
import fr.m6.m6replay.feature.offline.expiration.ExpirationTimeResourceManager
import fr.m6.m6replay.concurrent.AndroidMainThreadExecutor
import fr.m6.m6replay.feature.offline.WorkManagerImageDownloader
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.expiration.AndroidExpirationTimeResourceManager
import fr.m6.m6replay.feature.offline.presentation.AndroidDownloadStatusDescriptionResourceManager
import fr.m6.m6replay.feature.offline.programs.resource.AndroidLocalProgramListResourceManager
import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater
import fr.m6.m6replay.feature.offline.video.viewmodel.AndroidLocalVideoListResourceManager
import app.labels.NamedItem
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import app.network.UserAgentInterceptor
import offline.OfflineDownloadStatusStore
import app.policy.DeviceInfo
import fr.m6.m6replay.feature.offline.programs.resource.LocalProgramListResourceManager
import storage.StorageDatabase
import storage.StorageDatabaseImpl
import app.support.AppHelpers
import app.download.tasks.LazyDownloadDatabaseTagging
import java.io.File
import javax.inject.Inject
import javax.inject.Provider
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import fr.m6.m6replay.media.inject.CacheDataSourceFactoryProvider
import fr.m6.m6replay.media.inject.DownloadManagerProvider
import fr.m6.m6replay.media.inject.HttpDataSourceFactoryProvider

class OfflineModule : toothpick.config.Module() {

    /**
     * A plain to() binding yields a new instance per injection, to().singleton() one instance per
     * scope, and toProvider().providesSingleton() calls get() once and reuses the result.
     */
    init {
        bind(LocalProgramListResourceManager::class.java).to(AndroidLocalProgramListResourceManager::class.java)
        bind(NamedItem::class.java).to(AndroidLocalVideoListResourceManager::class.java)

        bind(ExpirationTimeResourceManager::class.java).to(AndroidExpirationTimeResourceManager::class.java)

        // The SQLite database is built in the lambda given to LazyDownloadDatabaseTagging;
        // providesSingleton keeps a single wrapper, so every consumer shares the same database.
        bind(StorageDatabase::class.java).toProvider(DownloadApiProvider::class.java).providesSingleton()
        bind(WorkManager::class.java).toProvider(WorkManagerProvider::class.java).providesSingleton()
        // SynchronizeImagesUseCase takes a ListChangeListener, so it gets this one
        // WorkManagerImageDownloader for the scope.
        bind(ListChangeListener::class.java).to(WorkManagerImageDownloader::class.java).singleton()

        bind(ActionRegistrar::class.java).to(AndroidMainThreadExecutor::class.java)

        bind(OfflineDownloadStatusStore::class.java).to(DefaultUsersDownloadStatusUpdater::class.java).singleton()

        // Images
        bind(OkHttpClient::class.java)
            .withName(OfflineImageOkHttpClient::class.java)
            .toProvider(OfflineImageOkHttpClientProvider::class.java)
            .providesSingleton()
        // Named bindings are only injected where the matching qualifier annotation is present; an
        // unqualified DiskCache or OkHttpClient request does not resolve to these.
        bind(DiskCache::class.java)
            .withName(OfflineImageCache::class.java)
            .toProvider(OfflineImageCacheProvider::class.java)
            .providesSingleton()

        bind(DownloadManager::class.java).to(DefaultDownloadManager::class.java).singleton()
        bind(DownloadStatusFormatter::class.java).to(AndroidDownloadStatusDescriptionResourceManager::class.java)

        // The template ids are String constants told apart only by their qualifier, so injection
        // points must carry the qualifier to get them.
        bind(String::class.java).withName(LocalProgramTemplateId::class.java).toInstance("PosterL")
        bind(String::class.java).withName(LocalVideoTemplateId::class.java).toInstance("HorizontalCard")

        // The video downloader's ExoPlayer side: one download manager over one cache of the
        // downloaded media, each kept once per scope (a cache folder may have one SimpleCache only).
        bind(DatabaseProvider::class.java).toProvider(DownloadDatabaseProviderProvider::class.java).providesSingleton()
        // SimpleCache needs the DatabaseProvider from the line above; both are scope singletons so
        // the cache and its index stay paired.
        bind(Cache::class.java).toProvider(DownloadCacheProvider::class.java).providesSingleton()
        bind(HttpDataSource.Factory::class.java).toProvider(HttpDataSourceFactoryProvider::class.java).providesSingleton()
        bind(CacheDataSource.Factory::class.java).toProvider(CacheDataSourceFactoryProvider::class.java).providesSingleton()
        // The fully qualified name keeps ExoPlayer's DownloadManager separate from the app's
        // DownloadManager bound above.
        bind(com.google.android.exoplayer2.offline.DownloadManager::class.java)
            .toProvider(DownloadManagerProvider::class.java).providesSingleton()
    }

    class DownloadDatabaseProviderProvider @Inject constructor(
        private val context: Context
    ) : Provider<DatabaseProvider> {
        /**
         * StandaloneDatabaseProvider keeps ExoPlayer's download and cache index in its own SQLite
         * database, apart from download.db.
         */
        override fun get(): DatabaseProvider = StandaloneDatabaseProvider(context)
    }

    /**
     * Receives the singleton DatabaseProvider, so the cache records its content in the same
     * database ExoPlayer's download index uses.
     */
    class DownloadCacheProvider @Inject constructor(
        private val context: Context,
        private val databaseProvider: DatabaseProvider
    ) : Provider<Cache> {
        /**
         * Under filesDir, like the offline images, and never evicted: a download stays until the
         * downloader removes it.
         */
        override fun get(): Cache = SimpleCache(File(context.filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider)
    }

    class DownloadApiProvider @Inject constructor(
        private val context: Context,
        private val downloadDatabaseTaggingPlan: DownloadTaggingPlan
    ) : Provider<StorageDatabase> {

        override fun get(): StorageDatabase {
            // Each call builds a new wrapper; the module's providesSingleton ensures it runs once
            // per scope.
            return LazyDownloadDatabaseTagging(downloadDatabaseTaggingPlan) {
                val databaseContext = context
                val callback = DownloadDatabaseCallback()
                // noBackupDirectory(true) stores download.db in the no-backup folder, so Android
                // backup skips it and a restored device does not list downloads whose files are
                // absent.
                val openHelper = FrameworkSQLiteOpenHelperFactory().create(
                    SupportSQLiteOpenHelper.Configuration.builder(databaseContext)
                        .name("download.db")
                        .callback(callback)
                        .noBackupDirectory(true)
                        .build()
                )

                // The public constructor keeps the default statement cache of 20.
                val driver = AndroidSqliteDriver(openHelper)
                // The SQLDelight driver over the open helper backs StorageDatabaseImpl, which is
                // what the rest of the feature reads and writes.
                StorageDatabaseImpl(driver)
            }
        }
    }

    class WorkManagerProvider @Inject constructor(
        private val context: Context
    ) : Provider<WorkManager> {
        override fun get(): WorkManager {
            // The application context is passed so the singleton never holds on to an Activity.
            return WorkManagerImpl.getInstance(context.applicationContext)
        }
    }


    class OfflineImageCacheProvider @Inject constructor(
        private val context: Context
    ) : Provider<DiskCache> {

        override fun get(): DiskCache {
            val folder = File(context.filesDir, "offline_images")
            // filesDir, not cacheDir, so the system does not clear offline images when storage
            // runs low.
            return FileDiskCache(folder, 1)
        }
    }

    class OfflineImageOkHttpClientProvider @Inject constructor(
        private val appManager: DeviceInfo
    ) : Provider<OkHttpClient> {

        override fun get(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Connecting gives up after 10 seconds and each read after 20, so a stalled image
            // request fails rather than hanging the download.
            builder.connectTimeout(10L, TimeUnit.SECONDS)
            builder.readTimeout(20L, TimeUnit.SECONDS)
            // The interceptor is built from DeviceInfo and added to every request this client
            // makes.
            builder.addInterceptor(UserAgentInterceptor(appManager))
            AppHelpers.enableTls12(builder)
            return builder.build()
        }
    }
}
