/*
 * Supplies PermanentCacheRepository to Toothpick from two lookups in the requesting scope, a
 * ResponseInterceptor and CachedUrlSharedPreferences, passed to the constructor in that order.
 */
package fr.m6.m6replay.feature.permanentcache.repository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PermanentCacheRepository__Factory implements Factory<PermanentCacheRepository> {
  @Override
  public PermanentCacheRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The ResponseInterceptor is found by type alone, so whichever binding the scope holds for
    // that type becomes the repository's cache.
    app.network.io.ResponseInterceptor cache = targetScope.getInstance(app.network.io.ResponseInterceptor.class);
    // CachedUrlSharedPreferences comes from its own factory, which looks up a Context.
    fr.m6.m6replay.feature.permanentcache.data.CachedUrlSharedPreferences cachedUrlSharedPreferences = targetScope.getInstance(fr.m6.m6replay.feature.permanentcache.data.CachedUrlSharedPreferences.class);
    return new PermanentCacheRepository(cache, cachedUrlSharedPreferences);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
