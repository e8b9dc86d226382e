/*
 * Builds a CachedUrlSharedPreferences from the Context found in the requesting scope. The target
 * scope is the caller's own scope, and every annotation flag is false, so this factory asks
 * Toothpick for no scoping, singleton or releasable handling.
 */
package fr.m6.m6replay.common.api.cache;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class CachedUrlSharedPreferences__Factory implements Factory<CachedUrlSharedPreferences> {

  @Override
  public CachedUrlSharedPreferences createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // The Context comes from whatever binds it in this scope chain, such as ActivityModule
        // binding the activity.
        Context param1 = targetScope.getInstance(Context.class);
    return new CachedUrlSharedPreferences(param1);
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
