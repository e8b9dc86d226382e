/*
 * Builds an IptvHomeIdHeaderStrategy for the Toothpick injector, giving its constructor an
 * AccountProvider resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import account.AccountProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class IptvHomeIdHeaderStrategy__Factory implements Factory<IptvHomeIdHeaderStrategy> {
  @Override
  public IptvHomeIdHeaderStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountProvider param1 = targetScope.getInstance(AccountProvider.class);
    return new IptvHomeIdHeaderStrategy(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returns the caller's scope unchanged, so the AccountProvider lookup in createInstance runs
    // against the scope that asked for the strategy.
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
