/*
 * Fills ConsentFragment's uriLauncher with the UriOpener instance taken from the given Toothpick
 * scope.
 */
package fr.m6.m6replay.fragment.home;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConsentFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.home.ConsentFragment> {

  @Override public void inject(fr.m6.m6replay.fragment.home.ConsentFragment target, Scope scope) {
    target.uriLauncher = (app.deeplink2.UriOpener) scope.getInstance(app.deeplink2.UriOpener.class);
  }
}
