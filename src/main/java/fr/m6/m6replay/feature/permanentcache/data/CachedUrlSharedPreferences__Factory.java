/*
 * Supplies CachedUrlSharedPreferences to Toothpick from the Context bound in the requesting scope,
 * with every annotation flag false so that each request gets a new instance.
 */
package fr.m6.m6replay.feature.permanentcache.data;

import toothpick.Factory;
import toothpick.Scope;

public final class CachedUrlSharedPreferences__Factory implements Factory<CachedUrlSharedPreferences> {
  @Override
  @SuppressWarnings("unchecked")
  public CachedUrlSharedPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is the only dependency, and it is read through the target scope, so a change to
    // getTargetScope also moves this lookup.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new CachedUrlSharedPreferences(context);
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
