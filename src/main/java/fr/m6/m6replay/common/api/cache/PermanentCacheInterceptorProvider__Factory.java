/*
 * Builds the PermanentCacheInterceptorProvider that ApplicationModule uses to create the
 * PermanentCacheInterceptor, passing it a Context and a CachedUrlSharedPreferences resolved from
 * the requesting scope. Every annotation flag is false, so the factory itself adds no scoping or
 * caching.
 */
package fr.m6.m6replay.common.api.cache;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PermanentCacheInterceptorProvider__Factory implements Factory<PermanentCacheInterceptorProvider> {

  @Override
  public PermanentCacheInterceptorProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        Context param1 = targetScope.getInstance(Context.class);
        // Resolved through CachedUrlSharedPreferences__Factory, which itself reads Context from
        // the same scope.
        CachedUrlSharedPreferences param2 = targetScope.getInstance(CachedUrlSharedPreferences.class);
    return new PermanentCacheInterceptorProvider(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

}
