/*
 * Builds an AccountViewModel by resolving its five collaborators from the requesting scope and
 * passing them to the constructor. None of the flags is set, so the view model is unscoped and
 * every createInstance call yields a new one.
 */
package fr.m6.m6replay.feature.account.presentation;

import app.account.AuthSession;

import app.consent2.StateProvider;

import app.policy.DeviceInfo;

import callback.Condition;

import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountViewModel__Factory implements Factory<AccountViewModel> {
  @Override
  public AccountViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups run in the constructor's parameter order, and each of these types must be resolvable
    // from this scope for creation to succeed.
    StateProvider stateProvider = targetScope.getInstance(StateProvider.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    Condition condition = targetScope.getInstance(Condition.class);
    IsAccountCompleteUseCase isAccountCompleteUseCase = targetScope.getInstance(IsAccountCompleteUseCase.class);
    AuthSession authSession = targetScope.getInstance(AuthSession.class);
    // Arguments are positional; keep them aligned with the constructor if its parameters are
    // reordered.
    return new AccountViewModel(stateProvider, deviceInfo, condition, isAccountCompleteUseCase, authSession);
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
