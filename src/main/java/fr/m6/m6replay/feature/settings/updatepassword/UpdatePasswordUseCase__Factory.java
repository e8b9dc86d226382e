/*
 * Makes a new UpdatePasswordUseCase for each request from the AccountRepository and
 * AdEventListener found in the requesting scope. No annotation flag is set, so nothing is cached.
 */
package fr.m6.m6replay.feature.settings.updatepassword;

import app.account.AccountRepository;
import events.AdEventListener;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdatePasswordUseCase__Factory implements Factory<UpdatePasswordUseCase> {
  @Override
  public UpdatePasswordUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountRepository gigyaManager = targetScope.getInstance(AccountRepository.class);
    // The AdEventListener is passed as the use case's tagging plan, after the account repository.
    AdEventListener taggingPlan = targetScope.getInstance(AdEventListener.class);
    return new UpdatePasswordUseCase(gigyaManager, taggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
