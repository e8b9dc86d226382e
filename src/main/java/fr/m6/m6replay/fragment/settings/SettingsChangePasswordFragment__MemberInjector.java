/*
 * Sets the fragment's AccountRepository field from the given scope by assigning it directly, so
 * the field must stay non-private.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsChangePasswordFragment__MemberInjector implements MemberInjector<SettingsChangePasswordFragment> {
  @Override
  public void inject(SettingsChangePasswordFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
