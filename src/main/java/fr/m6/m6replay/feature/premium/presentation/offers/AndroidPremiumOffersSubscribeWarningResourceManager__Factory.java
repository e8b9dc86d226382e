/*
 * Produces AndroidPremiumOffersSubscribeWarningResourceManager objects from the Context available
 * in the caller's scope. The target scope is the caller's own, and no singleton, releasable or
 * scope annotation is reported.
 */
package fr.m6.m6replay.feature.premium.presentation.offers;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPremiumOffersSubscribeWarningResourceManager__Factory implements Factory<AndroidPremiumOffersSubscribeWarningResourceManager> {
  @Override
  public AndroidPremiumOffersSubscribeWarningResourceManager createInstance(Scope scope) {
    // The Context instance depends entirely on the scope's binding for android.content.Context.
    return new AndroidPremiumOffersSubscribeWarningResourceManager(getTargetScope(scope).getInstance(Context.class));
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
