/*
 * Creates AndroidLogoutResourceManager instances for Toothpick, handing each one the android
 * Context resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.logout.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLogoutResourceManager__Factory implements Factory<AndroidLogoutResourceManager> {

  @Override
  public AndroidLogoutResourceManager createInstance(Scope scope) {
    // Because every flag below is false, Toothpick neither caches nor releases the manager, and a
    // second request builds another manager around the same Context binding.
    return new AndroidLogoutResourceManager(
        getTargetScope(scope).getInstance(android.content.Context.class)
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
