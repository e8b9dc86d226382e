/*
 * Produces a ZalteBexViewModel for the Toothpick injector, resolving a Titled and a
 * NavigationContextProvider from the scope the request is made in and passing them to the
 * constructor in that order.
 */
package fr.m6.m6replay.feature.zaltebex.presentation;

import app.zaltebex.ui.Titled;
import app.navigation.model.NavigationContextProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * This factory is unscoped, so each request yields a fresh ZalteBexViewModel and no view-model
 * state is shared through it.
 */
public final class ZalteBexViewModel__Factory implements Factory<fr.m6.m6replay.feature.zaltebex.presentation.ZalteBexViewModel> {

  /**
   * Returning false for both scope flags keeps the view model out of any scope's cache.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.zaltebex.presentation.ZalteBexViewModel createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    // Both lookups run against the caller's scope and its parents, so a child scope can bind its
    // own Titled or NavigationContextProvider for the view models created there.
    Titled titled = scope.getInstance(app.zaltebex.ui.Titled.class);
    NavigationContextProvider navigationContextProvider = scope.getInstance(app.navigation.model.NavigationContextProvider.class);
    return new fr.m6.m6replay.feature.zaltebex.presentation.ZalteBexViewModel(titled,navigationContextProvider);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
