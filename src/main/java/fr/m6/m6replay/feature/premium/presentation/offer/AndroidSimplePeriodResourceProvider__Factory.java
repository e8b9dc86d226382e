/*
 * Creates AndroidSimplePeriodResourceProvider for Toothpick by wrapping the Context bound in the
 * requesting scope. Every flag reports false, so instances are neither shared nor tied to a scope.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidSimplePeriodResourceProvider__Factory implements Factory<AndroidSimplePeriodResourceProvider> {
  @Override
  public AndroidSimplePeriodResourceProvider createInstance(Scope scope) {
    // The scope passed in is used as-is for the lookup, so the Context comes from that scope or
    // one above it.
    Context parametercontext = getTargetScope(scope).getInstance(Context.class);
    return new AndroidSimplePeriodResourceProvider(parametercontext);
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
