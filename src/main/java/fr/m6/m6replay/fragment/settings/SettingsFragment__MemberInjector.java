/*
 * Sets SettingsFragment.mGigyaManager to the AccountRepository instance that the given Toothpick
 * scope resolves.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsFragment__MemberInjector implements MemberInjector<SettingsFragment> {
  @Override public void inject(SettingsFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
