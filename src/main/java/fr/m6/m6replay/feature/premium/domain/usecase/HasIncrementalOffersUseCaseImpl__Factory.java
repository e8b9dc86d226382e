/*
 * Supplies Toothpick with a HasIncrementalOffersUseCaseImpl built from the Android Context bound
 * in the requesting scope. No scope or singleton flag is set, so each call builds a fresh
 * instance.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class HasIncrementalOffersUseCaseImpl__Factory implements Factory<HasIncrementalOffersUseCaseImpl> {

  @Override
  public HasIncrementalOffersUseCaseImpl createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The Context is whatever the scope chain binds for Context.class, and this factory never
    // chooses between an application and an activity context itself.
    Context context = parentScope.getInstance(Context.class);
    HasIncrementalOffersUseCaseImpl hasIncrementalOffersUseCaseImpl = new HasIncrementalOffersUseCaseImpl(context);
    return hasIncrementalOffersUseCaseImpl;
  }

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
