/*
 * Builds an IsAccountQualifiedUseCase from an AccountDataSource and an OnBoardingConfig, both
 * looked up in the scope that requests it.
 */
package fr.m6.m6replay.feature.account.usecase;

import fr.m6.m6replay.component.config.OnBoardingConfig;

import account.AccountDataSource;

import toothpick.Factory;
import toothpick.Scope;

public final class IsAccountQualifiedUseCase__Factory implements Factory<IsAccountQualifiedUseCase> {
  @Override public IsAccountQualifiedUseCase createInstance(Scope scope) {
    // The target scope is computed once and reused, so both dependencies come from the same scope,
    // which here is the caller's own.
    Scope targetScope = getTargetScope(scope);
    AccountDataSource instance0 = targetScope.getInstance(AccountDataSource.class);
    OnBoardingConfig instance1 = targetScope.getInstance(OnBoardingConfig.class);
    return new IsAccountQualifiedUseCase(instance0, instance1);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false, so no singleton, scope or releasable annotation is declared.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
