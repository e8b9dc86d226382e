/*
 * Creates ContextualItemActionViewModel with only a LayoutCallback, taken from the requesting
 * scope.
 */
package fr.m6.m6replay.feature.layout.presentation;

import app.events.LayoutCallback;

import toothpick.Factory;
import toothpick.Scope;

public final class ContextualItemActionViewModel__Factory implements Factory<ContextualItemActionViewModel> {
  @Override
  public ContextualItemActionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The AppDestinationViewModel and EntityLayoutViewModel factories make the same lookup, so
    // within one scope all three view models receive whatever LayoutCallback that scope resolves.
    LayoutCallback layoutCallback = targetScope.getInstance(LayoutCallback.class);
    return new ContextualItemActionViewModel(layoutCallback);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * No singleton flag, so each request builds a new view model.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
