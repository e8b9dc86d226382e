/*
 * Fills AccountInformationFragment's formFactory field with the FormFactory held by the given
 * scope. The field is written directly, so it cannot be private.
 */
package fr.m6.m6replay.feature.accountinformation.view;

import fr.m6.m6replay.feature.profile.factory.FormFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AccountInformationFragment__MemberInjector implements MemberInjector<AccountInformationFragment> {
  @Override
  public void inject(AccountInformationFragment target, Scope scope) {
    target.formFactory = scope.getInstance(FormFactory.class);
  }
}
