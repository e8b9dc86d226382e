/*
 * Assembles a CacheDataSourceFactoryProvider from three bindings of the requesting scope: a Cache,
 * the Context and an HttpDataSource.Factory used upstream. The lookups run in constructor order
 * and the results go straight into the constructor.
 */
package fr.m6.m6replay.media.inject;

import android.content.Context;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import toothpick.Factory;
import toothpick.Scope;

public final class CacheDataSourceFactoryProvider__Factory implements Factory<CacheDataSourceFactoryProvider> {
  @Override public CacheDataSourceFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Cache cache = targetScope.getInstance(Cache.class);
    Context context = targetScope.getInstance(Context.class);
    // The DRM callback factory asks for this same HttpDataSource.Factory type, so a change to that
    // binding affects both.
    HttpDataSource.Factory upstreamDataSourceFactory = targetScope.getInstance(HttpDataSource.Factory.class);
    CacheDataSourceFactoryProvider cacheDataSourceFactoryProvider = new CacheDataSourceFactoryProvider(cache, context, upstreamDataSourceFactory);
    return cacheDataSourceFactoryProvider;
  }

  /**
   * Dependencies come from the scope where the injection is requested; no parent scope is
   * targeted.
   */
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
