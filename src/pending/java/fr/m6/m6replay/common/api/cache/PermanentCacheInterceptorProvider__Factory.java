package fr.m6.m6replay.common.api.cache;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PermanentCacheInterceptorProvider__Factory implements Factory<PermanentCacheInterceptorProvider> {
  @Override
  public PermanentCacheInterceptorProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.common.api.cache.CachedUrlSharedPreferences cachedUrlSharedPreferences = targetScope.getInstance(fr.m6.m6replay.common.api.cache.CachedUrlSharedPreferences.class);
    return new PermanentCacheInterceptorProvider(context, cachedUrlSharedPreferences);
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
