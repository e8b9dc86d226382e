/*
 * Assigns the UriOpener found in the scope to an IxviZoFragment's uriLauncher field; the fragment
 * must already exist.
 */
package fr.m6.m6replay.feature.consent.presentation.view;

import app.deeplink2.UriOpener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class IxviZoFragment__MemberInjector implements MemberInjector<IxviZoFragment> {

  @Override
  public void inject(IxviZoFragment target, Scope scope) {
    target.uriLauncher = (UriOpener) scope.getInstance(UriOpener.class);
  }

}
