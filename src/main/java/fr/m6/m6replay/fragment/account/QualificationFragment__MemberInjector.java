/*
 * Fills the fragment's account repository and connected authentication strategy from the given
 * scope; onCreate needs both before it builds the adapter and the loaders.
 */
package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;
import app.authentication.model.AuthenticationStrategy;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class QualificationFragment__MemberInjector implements MemberInjector<QualificationFragment> {
  @Override
  public void inject(QualificationFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mConnectedAuthStrategy = scope.getInstance(AuthenticationStrategy.class);
  }
}
