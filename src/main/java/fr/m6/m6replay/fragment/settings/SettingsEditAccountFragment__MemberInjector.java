/*
 * Toothpick member injector that sets the fragment's account repository to the AccountRepository
 * instance the scope resolves.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class SettingsEditAccountFragment__MemberInjector implements MemberInjector<SettingsEditAccountFragment> {
  @Override public void inject(SettingsEditAccountFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
