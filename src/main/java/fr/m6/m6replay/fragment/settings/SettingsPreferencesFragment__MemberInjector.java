/*
 * Sets the fragment's mConsentRepository from the scope; both Toothpick.inject in onCreate and the
 * factory's createInstance rely on it.
 */
package fr.m6.m6replay.fragment.settings;

import repository.ConsentRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsPreferencesFragment__MemberInjector implements MemberInjector<SettingsPreferencesFragment> {
  @Override public void inject(SettingsPreferencesFragment target, Scope scope) {
    target.mConsentRepository = scope.getInstance(ConsentRepository.class);
  }
}
