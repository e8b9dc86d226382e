/*
 * Binds a file-backed disk cache, named with OkHttpDiskCache, and makes OkHttpCacheImpl the
 * singleton ResponseInterceptor. The cache comes from PermanentCacheCacheProvider, which is bound
 * with providesSingleton.
 */
package fr.m6.m6replay.feature.permanentcache.inject

import android.content.Context

import app.disk.cache.DiskCache
import app.disk.cache.FileDiskCache
import javax.inject.Provider
import app.network.io.ResponseInterceptor
import fr.m6.m6replay.feature.httpcache.OkHttpCacheImpl
import fr.m6.m6replay.feature.httpcache.OkHttpDiskCache
import toothpick.config.Module

import java.io.File
import java.io.IOException

class PermanentCacheModule : Module() {

  init {
    // Provide the disk cache
    bind(DiskCache::class.java)
        .withName(OkHttpDiskCache::class.java)
        .toProvider(PermanentCacheCacheProvider::class.java).providesSingleton()

    // Bind the HTTP response cache implementation
    bind(ResponseInterceptor::class.java)
        .to(OkHttpCacheImpl::class.java)
        .singleton()

  }

  class PermanentCacheCacheProvider(val context: Context) : Provider<DiskCache> {
    override fun get(): DiskCache {
      // The cache lives under the app's private files directory in "permanent_cache".
      val dir = File(context.filesDir, "permanent_cache")
      // Delete the journal files
      for (legacyFile in listOf(File(dir, "journal"),
          File(dir, "journal.tmp"),
          File(dir, "journal.bkp"))) {
        try {
          if (legacyFile.exists()) {
            legacyFile.delete()
          }
        } catch (e : IOException) {
          // Do nothing
        }
      }
      // FileDiskCache is opened on the same directory that was just cleared of journal files.
      return FileDiskCache(dir, 2)
    }
  }
}
