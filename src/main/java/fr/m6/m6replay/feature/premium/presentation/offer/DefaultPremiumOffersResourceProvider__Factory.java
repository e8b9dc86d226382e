/*
 * Builds DefaultPremiumOffersResourceProvider for Toothpick from the Context bound in the
 * requesting scope. With every flag false, the result is neither cached nor tied to a particular
 * scope.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultPremiumOffersResourceProvider__Factory implements Factory<DefaultPremiumOffersResourceProvider> {
  @Override
  public DefaultPremiumOffersResourceProvider createInstance(Scope scope) {
    // getTargetScope returns its argument, so the Context comes from the caller's scope or one of
    // its parents.
    Context parametercontext = getTargetScope(scope).getInstance(Context.class);
    return new DefaultPremiumOffersResourceProvider(parametercontext);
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
