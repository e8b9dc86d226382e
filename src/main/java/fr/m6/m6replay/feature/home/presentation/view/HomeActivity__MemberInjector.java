package fr.m6.m6replay.feature.home.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeActivity__MemberInjector implements MemberInjector<HomeActivity> {
  @Override
  public void inject(HomeActivity target, Scope scope) {
    // The Kotlin class declares no @Inject field any more (uriLauncher is a delegate filled by the ktp hook), so nothing is set here.
  }
}
