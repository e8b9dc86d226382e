/*
 * Fills three fields of an already constructed CastDialog from the scope: a navigation request
 * launcher, a time repository, and a URI opener stored in the field named uriLauncher.
 */
package fr.m6.m6replay.feature.cast.widget.dialog;

import launcher.NavigationRequestLauncher;

import app.deeplink2.UriOpener;

import app.time.TimeRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CastDialog__MemberInjector implements MemberInjector<CastDialog> {
  @Override
  public void inject(CastDialog target, Scope scope) {
    target.navigationRequestLauncher = scope.getInstance(NavigationRequestLauncher.class);
    target.timeRepository = scope.getInstance(TimeRepository.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
  }
}
