/*
 * Creates AndroidPremiumSubscriptionResourceManager from the android.content.Context that the
 * requesting scope binds. All five annotation flags answer false.
 */
package fr.m6.m6replay.feature.premium.presentation.parent;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPremiumSubscriptionResourceManager__Factory implements Factory<AndroidPremiumSubscriptionResourceManager> {
  @Override
  public AndroidPremiumSubscriptionResourceManager createInstance(Scope scope) {
    // Nothing is cached here; each call resolves the Context and builds a fresh object.
    return new AndroidPremiumSubscriptionResourceManager(getTargetScope(scope).getInstance(Context.class));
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
