/*
 * Fills the three injected fields of SsoLoginBytelPresenter from the given Toothpick scope, with
 * one lookup by type per field. It runs when the presenter's constructor calls Toothpick.inject,
 * before operator is assigned.
 */
package fr.m6.m6replay.feature.sso.presentation.login.bytel;

import app.account.AccountRepository;
import app.premium.subscription.AuthenticationRepository;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.RefreshUserSubscriptionsUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SsoLoginBytelPresenter__MemberInjector implements MemberInjector<SsoLoginBytelPresenter> {
  @Override public void inject(SsoLoginBytelPresenter target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mStrategy = scope.getInstance(AuthenticationRepository.class);
    target.mRefreshUserSubscriptionUseCase = scope.getInstance(RefreshUserSubscriptionsUseCase.class);
  }
}
