/*
 * Builds a MobileGetAccountNextStepUseCase from three dependencies resolved in the requesting
 * scope: the auth session, a Condition and IsAccountCompleteUseCase. Because every flag below is
 * false, the container keeps no copy, and each createInstance call constructs a fresh use case
 * with whatever instances the scope returns for those types.
 */
package fr.m6.m6replay.feature.account.usecase;

import app.account.AuthSession;

import callback.Condition;

import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileGetAccountNextStepUseCase__Factory implements Factory<MobileGetAccountNextStepUseCase> {
  @Override
  public MobileGetAccountNextStepUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolution order here mirrors the constructor's parameter order.
    AuthSession authSession = targetScope.getInstance(AuthSession.class);
    Condition condition = targetScope.getInstance(Condition.class);
    IsAccountCompleteUseCase isAccountCompleteUseCase = targetScope.getInstance(IsAccountCompleteUseCase.class);
    return new MobileGetAccountNextStepUseCase(authSession, condition, isAccountCompleteUseCase);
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
