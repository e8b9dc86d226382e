/*
 * Fills both injected fields of SettingsAccountFragment by looking up LoadProfileParametersUseCase
 * and AccountRepository in the given scope. It writes the fields directly, so they must stay
 * non-private.
 */
package fr.m6.m6replay.fragment.settings;

import fr.m6.m6replay.feature.fields.usecase.LoadProfileParametersUseCase;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsAccountFragment__MemberInjector implements MemberInjector<SettingsAccountFragment> {
  @Override
  public void inject(SettingsAccountFragment target, Scope scope) {
    target.loadProfileParametersUseCase = scope.getInstance(LoadProfileParametersUseCase.class);
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
