/*
 * Supplies PermanentCacheInterceptor to Toothpick by handing it the PermanentCacheRepository found
 * in the requesting scope; every flag method reports no annotation, so no instance is kept between
 * requests.
 */
package fr.m6.m6replay.feature.permanentcache.interceptor;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PermanentCacheInterceptor__Factory implements Factory<PermanentCacheInterceptor> {
  @Override
  public PermanentCacheInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving the repository can pull in its own dependencies, a ResponseInterceptor and
    // CachedUrlSharedPreferences, as PermanentCacheRepository__Factory shows.
    fr.m6.m6replay.feature.permanentcache.repository.PermanentCacheRepository permanentCacheRepository = targetScope.getInstance(fr.m6.m6replay.feature.permanentcache.repository.PermanentCacheRepository.class);
    return new PermanentCacheInterceptor(permanentCacheRepository);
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
