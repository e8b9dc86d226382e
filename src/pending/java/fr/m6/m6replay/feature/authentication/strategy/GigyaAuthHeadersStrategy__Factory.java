/*
 * Creates GigyaAuthHeadersStrategy for Toothpick from two dependencies taken from the incoming
 * scope, a GigyaAccountProvider and a RefreshAccountInfoIfNecessaryUseCase. Every flag method
 * returns false and the target scope is the one received, so each call builds a new strategy that
 * is neither scoped nor a singleton.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import com.sollevia.gigya.GigyaAccountProvider;

import fr.m6.m6replay.feature.account.RefreshAccountInfoIfNecessaryUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GigyaAuthHeadersStrategy__Factory implements Factory<GigyaAuthHeadersStrategy> {
  @Override
  public GigyaAuthHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(GigyaAccountProvider.class);
    Object param2 = targetScope.getInstance(RefreshAccountInfoIfNecessaryUseCase.class);
    // The argument order must follow the constructor: the provider first, then the use case.
    return new GigyaAuthHeadersStrategy((GigyaAccountProvider) param1, (RefreshAccountInfoIfNecessaryUseCase) param2);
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
