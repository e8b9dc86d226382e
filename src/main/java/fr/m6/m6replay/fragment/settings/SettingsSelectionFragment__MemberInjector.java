/*
 * Fills both injected fields of SettingsSelectionFragment, the authentication strategy and the
 * account repository, from the given scope; Toothpick.inject in onCreate and the factory both call
 * it.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.AccountRepository;

import app.authentication.model.AuthenticationStrategy;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsSelectionFragment__MemberInjector implements MemberInjector<SettingsSelectionFragment> {
  @Override public void inject(SettingsSelectionFragment target, Scope scope) {
    target.mConnectedAuthStrategy = scope.getInstance(AuthenticationStrategy.class);
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
