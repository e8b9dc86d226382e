/*
 * Sets the fragment's uriLauncher field to the UriOpener resolved from the given scope, replacing
 * any value it held before.
 */
package fr.m6.m6replay.feature.tcf.presentation;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TcfMainFragment__MemberInjector implements MemberInjector<TcfMainFragment> {
  @Override
  public void inject(TcfMainFragment target, Scope scope) {
    target.uriLauncher = scope.getInstance(app.deeplink2.UriOpener.class);
  }
}
