/*
 * Supplies DefaultFreeTrialPeriodResourceProvider to Toothpick by constructing it around the
 * Context bound in the requesting scope. No singleton or scope flag is set, so each call builds a
 * new one.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultFreeTrialPeriodResourceProvider__Factory implements Factory<DefaultFreeTrialPeriodResourceProvider> {
  @Override
  public DefaultFreeTrialPeriodResourceProvider createInstance(Scope scope) {
    // The Context is the only dependency, fetched from the caller's scope because getTargetScope
    // returns that scope unchanged.
    Context parametercontext = getTargetScope(scope).getInstance(Context.class);
    return new DefaultFreeTrialPeriodResourceProvider(parametercontext);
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
