/*
 * Builds the header strategy this factory is typed on for the Toothpick injector, resolving an
 * AuthSession and a RefreshAccountInfoIfNecessaryUseCase from the requesting scope and passing
 * them to the constructor in that order.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import com.obnomex.feature.account.data.common.repository.RefreshAccountInfoIfNecessaryUseCase;

import app.account.AuthSession;

import toothpick.Factory;
import toothpick.Scope;

public final class GigyaUserIdHeadersStrategy__Factory implements Factory<GigyaUserIdHeadersStrategy> {
  @Override
  public GigyaUserIdHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthSession param1 = targetScope.getInstance(AuthSession.class);
    RefreshAccountInfoIfNecessaryUseCase param2 = targetScope.getInstance(RefreshAccountInfoIfNecessaryUseCase.class);
    // Both dependencies come from the same caller scope; since their types differ, swapping them
    // here would not compile.
    return new GigyaUserIdHeadersStrategy(param1, param2);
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
