package fr.m6.m6replay.feature.settings.presentation;

import fr.m6.m6replay.deeplink.UriLauncher;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SettingsFragment__MemberInjector implements MemberInjector<SettingsFragment> {
  @Override
  public void inject(SettingsFragment target, Scope scope) {
    // Field injection; UriLauncher must be resolvable from the scope passed in.
    target.uriLauncher = scope.getInstance(UriLauncher.class);
  }

}
