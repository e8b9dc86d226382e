/*
 * Builds AndroidLegacyPremiumOffersResourceManager for Toothpick from the Android Context bound in
 * the requesting scope. No flag is set, so each request creates a fresh manager around whatever
 * Context that scope holds.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLegacyPremiumOffersResourceManager__Factory implements Factory<AndroidLegacyPremiumOffersResourceManager> {
  @Override
  public AndroidLegacyPremiumOffersResourceManager createInstance(Scope scope) {
    // Which Context arrives depends only on the binding in the scope passed in, since
    // getTargetScope hands that scope straight back.
    Context parametercontext = getTargetScope(scope).getInstance(Context.class);
    return new AndroidLegacyPremiumOffersResourceManager(parametercontext);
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
