package fr.m6.m6replay.feature.home.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeActivity__MemberInjector implements MemberInjector<HomeActivity> {
  @Override
  public void inject(HomeActivity target, Scope scope) {
    // The field is assigned directly, so uriLauncher cannot be private.
    target.uriLauncher = scope.getInstance(app.deeplink2.UriOpener.class);
  }
}
