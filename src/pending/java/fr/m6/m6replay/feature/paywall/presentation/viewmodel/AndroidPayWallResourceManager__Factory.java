/*
 * Provides an AndroidPayWallResourceManager built from the Context bound in the requesting scope.
 * Nothing is cached, so each injection gets a manager holding whatever Context that scope
 * supplies.
 */
package fr.m6.m6replay.feature.paywall.presentation.viewmodel;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPayWallResourceManager__Factory implements Factory<AndroidPayWallResourceManager> {
  @Override
  public AndroidPayWallResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving from the caller's scope lets a child scope bind a different Context than its
    // parent.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidPayWallResourceManager(context);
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

  /**
   * The caller's scope is returned unchanged.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
