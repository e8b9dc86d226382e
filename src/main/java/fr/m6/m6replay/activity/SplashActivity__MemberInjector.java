/*
 * Sets SplashActivity's consent-mode use case field from the scope; the factory calls this right
 * after construction.
 */
package fr.m6.m6replay.activity;

import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SplashActivity__MemberInjector implements MemberInjector<SplashActivity> {
  @Override public void inject(SplashActivity target, Scope scope) {
    target.getConsentModeUseCase = scope.getInstance(GetConsentModeUseCase.class);
  }
}
