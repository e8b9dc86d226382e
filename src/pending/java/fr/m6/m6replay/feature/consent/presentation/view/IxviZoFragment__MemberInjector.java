package fr.m6.m6replay.feature.consent.presentation.view;

import fr.m6.m6replay.deeplink.UriLauncher;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class IxviZoFragment__MemberInjector implements MemberInjector<IxviZoFragment> {

  /**
   * Sets uriLauncher from the scope and replaces any value the target already holds.
   */
  @Override
  public void inject(IxviZoFragment target, Scope scope) {
    target.uriLauncher = (UriLauncher) scope.getInstance(UriLauncher.class);
  }

}
