/*
 * Lets Toothpick create an AndroidDefaultPremiumOffersResourceProvider by resolving a Context from
 * the target scope and passing it to the constructor.
 */
package fr.evradex.app.feature.premium.presentation.offers;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidDefaultPremiumOffersResourceProvider__Factory implements Factory<AndroidDefaultPremiumOffersResourceProvider> {
  @Override
  public AndroidDefaultPremiumOffersResourceProvider createInstance(Scope scope) {
    return new AndroidDefaultPremiumOffersResourceProvider(getTargetScope(scope).getInstance(Context.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag here returns false, so the binding declares no singleton, releasable or
   * scope behaviour. The target scope is simply the one passed in.
   */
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
