/*
 * Creates DownloadManagerProvider from four bindings in the requesting scope: the Cache, the
 * Context, a DatabaseProvider and a CacheDataSource.Factory. Each is resolved with getInstance in
 * constructor-argument order, so a missing binding stops creation before the constructor runs. The
 * provider is neither scoped nor singleton here, so a new one is built per request.
 */
package fr.m6.m6replay.media.inject;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;

import toothpick.Factory;
import toothpick.Scope;

import com.google.android.exoplayer2.database.DatabaseProvider;

public final class DownloadManagerProvider__Factory implements Factory<DownloadManagerProvider> {
  @Override public DownloadManagerProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Cache cache = targetScope.getInstance(Cache.class);
    Context context = targetScope.getInstance(Context.class);
    DatabaseProvider databaseProvider = targetScope.getInstance(DatabaseProvider.class);
    // The type is written out in full because the simple name Factory would clash with the
    // imported toothpick.Factory.
    com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory dataSourceFactory = targetScope.getInstance(com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory.class);
    DownloadManagerProvider downloadManagerProvider = new DownloadManagerProvider(cache, context, databaseProvider, dataSourceFactory);
    return downloadManagerProvider;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
