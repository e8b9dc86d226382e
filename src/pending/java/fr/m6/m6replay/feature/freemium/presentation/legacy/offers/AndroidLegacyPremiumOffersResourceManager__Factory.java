/*
 * Supplies AndroidLegacyPremiumOffersResourceManager instances by fetching an Android Context from
 * the caller's scope and handing it to the constructor. No flag is set, so each lookup builds a
 * new manager around whatever Context that scope binds.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLegacyPremiumOffersResourceManager__Factory implements Factory<AndroidLegacyPremiumOffersResourceManager> {
  @Override
  @SuppressWarnings("unchecked")
  public AndroidLegacyPremiumOffersResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the only dependency, so the scope or one of its parents must bind Context for this
    // factory to succeed.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidLegacyPremiumOffersResourceManager(context);
  }

  /**
   * Returning the argument means the Context is taken from the requesting scope rather than from a
   * fixed one.
   */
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
