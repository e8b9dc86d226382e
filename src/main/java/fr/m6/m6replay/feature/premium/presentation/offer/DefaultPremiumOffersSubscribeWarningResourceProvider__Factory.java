/*
 * Constructs DefaultPremiumOffersSubscribeWarningResourceProvider from the Android Context in the
 * requesting scope. All flag methods return false, so Toothpick creates a fresh provider for each
 * injection and pins it to no scope.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultPremiumOffersSubscribeWarningResourceProvider__Factory implements Factory<DefaultPremiumOffersSubscribeWarningResourceProvider> {
  @Override
  public DefaultPremiumOffersSubscribeWarningResourceProvider createInstance(Scope scope) {
    // The single dependency is looked up in the scope passed in, because getTargetScope hands that
    // same scope back.
    Context parametercontext = getTargetScope(scope).getInstance(Context.class);
    return new DefaultPremiumOffersSubscribeWarningResourceProvider(parametercontext);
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
