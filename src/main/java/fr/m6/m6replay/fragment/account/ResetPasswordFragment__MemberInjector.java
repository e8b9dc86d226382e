/*
 * Sets the fragment's account repository from the scope; the reset request's loader passes it to
 * the account task.
 */
package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ResetPasswordFragment__MemberInjector implements MemberInjector<ResetPasswordFragment> {
  @Override
  public void inject(ResetPasswordFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
