/*
 * Looks up a Context in the caller's scope and passes it to the MobileOnBoardingNavigator
 * constructor; the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds MobileOnBoardingNavigator on the Context of the caller's scope; nothing is cached.
 */
public final class MobileOnBoardingNavigator__Factory implements Factory<MobileOnBoardingNavigator> {
  @Override
  @SuppressWarnings("unchecked")
  public MobileOnBoardingNavigator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved by class alone, so the navigator gets whichever Context the asking scope binds.
    Context context = targetScope.getInstance(Context.class);

    return new MobileOnBoardingNavigator(
       context 
    );
  }

  /**
   * Returning the argument keeps the Context lookup in the requesting scope.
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
