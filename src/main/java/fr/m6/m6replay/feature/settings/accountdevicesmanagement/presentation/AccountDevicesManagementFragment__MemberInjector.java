/*
 * Fills the fragment's alertDialogBuilderFactory field with the DialogBuilderFactory found from
 * the given scope. The field is assigned directly from this class, so it must not be private.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation;

import app.dialog.DialogBuilderFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountDevicesManagementFragment__MemberInjector implements MemberInjector<AccountDevicesManagementFragment> {
  @Override
  public void inject(AccountDevicesManagementFragment target, Scope scope) {
    target.alertDialogBuilderFactory = scope.getInstance(DialogBuilderFactory.class);
  }
}
