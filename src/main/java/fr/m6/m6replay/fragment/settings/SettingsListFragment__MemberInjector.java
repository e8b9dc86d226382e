/*
 * Sets SettingsListFragment.mGigyaManager to the AccountRepository instance that the given
 * Toothpick scope resolves.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsListFragment__MemberInjector implements MemberInjector<SettingsListFragment> {
  @Override public void inject(SettingsListFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
