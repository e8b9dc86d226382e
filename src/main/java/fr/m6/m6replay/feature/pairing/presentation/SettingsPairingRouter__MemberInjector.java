package fr.m6.m6replay.feature.pairing.presentation;

import androidx.fragment.app.Fragment;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class SettingsPairingRouter__MemberInjector implements MemberInjector<SettingsPairingRouter> {
  /**
   * Takes whatever the scope maps to Fragment; fragment must stay non-private for this
   * assignment.
   */
  @Override public void inject(SettingsPairingRouter target, Scope scope) {
    target.fragment = scope.getInstance(Fragment.class);
  }
}
