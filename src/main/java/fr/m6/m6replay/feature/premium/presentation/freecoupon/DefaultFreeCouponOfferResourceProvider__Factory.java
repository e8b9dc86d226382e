/*
 * Resolves a Context from the requesting scope and builds a new
 * DefaultFreeCouponOfferResourceProvider on it; the flag methods report no scope, singleton or
 * releasable annotation.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds DefaultFreeCouponOfferResourceProvider on the Context of the caller's scope.
 */
public final class DefaultFreeCouponOfferResourceProvider__Factory implements Factory<DefaultFreeCouponOfferResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultFreeCouponOfferResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Keyed by the Context class with no name, so the scope's unnamed Context binding is used.
    Context context = targetScope.getInstance(Context.class);

    return new DefaultFreeCouponOfferResourceProvider(
       context 
    );
  }

  /**
   * Resolution stays in the scope passed in rather than moving to a parent.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
