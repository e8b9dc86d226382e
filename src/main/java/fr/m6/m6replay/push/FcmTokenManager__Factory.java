/*
 * Builds an FcmTokenManager for Toothpick and hands it the PushTokenListener found from the scope
 * that asks for it. This factory sets no scope, singleton or releasable flag, so it keeps no
 * instance of its own.
 */
package fr.m6.m6replay.push;

import app.push.PushTokenListener;

import toothpick.Factory;
import toothpick.Scope;

/**
 * FcmTokenManager is bound as a singleton PushListener (SaltoApplicationModule); it hands the
 * token it fetches to the bound PushTokenListener.
 */
public final class FcmTokenManager__Factory implements Factory<FcmTokenManager> {
  @Override
  public FcmTokenManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PushTokenListener pushManager = targetScope.getInstance(PushTokenListener.class);
    return new FcmTokenManager(pushManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the calling scope, not the root, means a PushTokenListener bound in that child
    // scope is found before one bound higher up.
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
