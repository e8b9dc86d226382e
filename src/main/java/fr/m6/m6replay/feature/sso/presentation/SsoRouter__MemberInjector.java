/*
 * Fills SsoRouter's injected UriFactory field from the given Toothpick scope when the router calls
 * Toothpick.inject.
 */
package fr.m6.m6replay.feature.sso.presentation;

import app.deeplink2.UriFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SsoRouter__MemberInjector implements MemberInjector<SsoRouter> {
  @Override public void inject(SsoRouter target, Scope scope) {
    target.mDeepLinkCreator = scope.getInstance(UriFactory.class);
  }
}
