/*
 * Fills the gigyaManager field of a BellaVioSynchronizeFragment with the AccountRepository
 * resolved from the given scope or its parents.
 */
package fr.m6.m6replay.feature.bellavio.presentation;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BellaVioSynchronizeFragment__MemberInjector implements MemberInjector<BellaVioSynchronizeFragment> {

  @Override
  public void inject(BellaVioSynchronizeFragment target, Scope scope) {
    target.gigyaManager = scope.getInstance(AccountRepository.class);
  }
}
