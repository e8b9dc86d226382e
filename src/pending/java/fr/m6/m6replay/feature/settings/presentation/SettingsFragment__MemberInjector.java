/*
 * Injects a SettingsFragment by resolving a UriOpener from the scope and storing it in the
 * fragment's uriLauncher field.
 */
package fr.m6.m6replay.feature.settings.presentation;

import app.deeplink2.UriOpener;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SettingsFragment__MemberInjector implements MemberInjector<SettingsFragment> {
  @Override
  public void inject(SettingsFragment target, Scope scope) {
    target.uriLauncher = scope.getInstance(UriOpener.class);
  }

}
