/*
 * Fills DeepLinkActivity's uriLauncher field with whatever UriOpener the given Toothpick scope
 * supplies.
 */
package fr.m6.m6replay.activity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeepLinkActivity__MemberInjector implements MemberInjector<fr.m6.m6replay.activity.DeepLinkActivity> {
  @Override public void inject(fr.m6.m6replay.activity.DeepLinkActivity target, Scope scope) {
    target.uriLauncher = scope.getInstance(app.deeplink2.UriOpener.class);
  }
}
