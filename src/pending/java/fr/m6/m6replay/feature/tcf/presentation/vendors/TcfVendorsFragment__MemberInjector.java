/*
 * Fills a TcfVendorsFragment's uriLauncher field with the UriOpener that the given scope resolves,
 * replacing any earlier value.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TcfVendorsFragment__MemberInjector implements MemberInjector<TcfVendorsFragment> {
  @Override
  public void inject(TcfVendorsFragment target, Scope scope) {
    target.uriLauncher = scope.getInstance(app.deeplink2.UriOpener.class);
  }
}
