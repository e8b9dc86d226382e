/*
 * Sets a TargetNavigationFragment's uriLauncher field to the app.deeplink2.UriOpener instance
 * resolved from the given scope.
 */
package fr.m6.m6replay.feature.layout.presentation;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TargetNavigationFragment__MemberInjector implements MemberInjector<TargetNavigationFragment> {
  @Override
  public void inject(TargetNavigationFragment target, Scope scope) {
    target.uriLauncher = scope.getInstance(app.deeplink2.UriOpener.class);
  }
}
