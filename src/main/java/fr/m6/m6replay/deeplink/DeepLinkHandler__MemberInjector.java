/*
 * Fills DeepLinkHandler's static deepLinkMatcher and uriLauncher from the given scope; the target
 * instance itself is not touched, so each injection overwrites values that every handler shares.
 */
package fr.m6.m6replay.deeplink;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;

import app.deeplink2.UriOpener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeepLinkHandler__MemberInjector implements MemberInjector<DeepLinkHandler> {
  @Override
  public void inject(DeepLinkHandler target, Scope scope) {
    DeepLinkHandler.deepLinkMatcher = scope.getInstance(DeepLinkMatcher.class);
    DeepLinkHandler.uriLauncher = scope.getInstance(UriOpener.class);
  }
}
