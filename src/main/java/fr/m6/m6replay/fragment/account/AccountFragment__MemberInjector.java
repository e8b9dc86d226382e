/*
 * Fills the two injected fields of AccountFragment from the scope, the account repository and the
 * qualification condition, each looked up by its class.
 */
package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;
import callback.Condition;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AccountFragment__MemberInjector implements MemberInjector<AccountFragment> {

  @Override public void inject(AccountFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mIsAccountQualifiedUseCase = scope.getInstance(Condition.class);
  }

}
