/*
 * Assigns the UriOpener from the scope to the fragment's uriLauncher field, which therefore cannot
 * be private.
 */
package fr.m6.m6replay.feature.account.fragment;

import app.deeplink2.UriOpener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AccountFragment__MemberInjector implements MemberInjector<AccountFragment> {
  @Override
  public void inject(AccountFragment target, Scope scope) {
    target.uriLauncher = scope.getInstance(UriOpener.class);
  }
}
