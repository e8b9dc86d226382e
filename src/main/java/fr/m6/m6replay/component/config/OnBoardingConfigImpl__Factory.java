/*
 * Toothpick factory that builds OnBoardingConfigImpl from the Android Context bound in the
 * caller's scope.
 */
package fr.m6.m6replay.component.config;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class OnBoardingConfigImpl__Factory implements Factory<OnBoardingConfigImpl> {

  @Override
  @SuppressWarnings("unchecked")
  public OnBoardingConfigImpl createInstance(Scope scope) {
    Context context;
    // The Context is whatever that scope binds for the Context class; the factory makes no choice
    // between context kinds itself.
    context = getTargetScope(scope).getInstance(Context.class);
    return new OnBoardingConfigImpl(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups use the given scope unchanged.
    return scope;
  }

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
