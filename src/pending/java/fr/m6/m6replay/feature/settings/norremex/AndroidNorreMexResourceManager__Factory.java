/*
 * Builds an AndroidNorreMexResourceManager for Toothpick by taking the Context from the scope it
 * is requested in and passing it to the constructor. getTargetScope hands back its argument
 * unchanged, so no other scope is searched first.
 */
package fr.m6.m6replay.feature.settings.norremex;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidNorreMexResourceManager__Factory implements Factory<AndroidNorreMexResourceManager> {
  @Override
  public AndroidNorreMexResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context must be bound in this scope or a parent. Each call returns a distinct
    // AndroidNorreMexResourceManager that wraps it.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidNorreMexResourceManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * All five flags return false, which tells Toothpick the type carries no scope, singleton or
   * releasable marking.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
