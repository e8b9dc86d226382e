/*
 * Toothpick factory for a presenter with no dependencies: createInstance ignores the scope and
 * returns a new presenter on each call, and the false annotation flags give Toothpick no scope or
 * singleton rule for it.
 */
package fr.evradex.app.feature.splash;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoSplashPresenter__Factory implements Factory<SaltoSplashPresenter> {
  @Override
  public SaltoSplashPresenter createInstance(Scope scope) {
    return new SaltoSplashPresenter();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
