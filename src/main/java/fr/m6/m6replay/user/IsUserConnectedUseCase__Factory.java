/*
 * Creates an IsUserConnectedUseCase from the store.NavigationEventSource found from the requesting
 * scope. No flag is set, so Toothpick neither caches it nor ties it to a scope, and each request
 * gets a new instance.
 */
package fr.m6.m6replay.user;

import store.NavigationEventSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class IsUserConnectedUseCase__Factory implements Factory<IsUserConnectedUseCase> {
  @Override
  public IsUserConnectedUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NavigationEventSource navigationEventSource = targetScope.getInstance(NavigationEventSource.class);
    return new IsUserConnectedUseCase(navigationEventSource);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolution starts in the requesting scope, so a child scope's own NavigationEventSource
    // binding is the one used.
    return scope;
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
