/*
 * Builds an AndroidPremiumOffersSubscribeWarningResourceManager by resolving the Context from the
 * requesting scope and passing it to the constructor. None of the annotation flags is set, so
 * Toothpick treats the type as unscoped and caches nothing.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPremiumOffersSubscribeWarningResourceManager__Factory implements Factory<AndroidPremiumOffersSubscribeWarningResourceManager> {
  @Override
  public AndroidPremiumOffersSubscribeWarningResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A Context binding must be reachable from this scope; if the lookup fails, no manager is
    // built.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidPremiumOffersSubscribeWarningResourceManager(context);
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
