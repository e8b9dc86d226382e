package fr.m6.m6replay.feature.communications;

import fr.m6.m6replay.deeplink.UriLauncher;
import fr.m6.m6replay.feature.profile.factory.FormFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CommunicationsFragment__MemberInjector implements MemberInjector<CommunicationsFragment> {

  /**
   * Overwrites formFactory and uriLauncher on each call; both fields must be visible to this class
   * in the same package.
   */
  @Override
  public void inject(CommunicationsFragment target, Scope scope) {
    target.formFactory = (FormFactory) scope.getInstance(FormFactory.class);
    target.uriLauncher = (UriLauncher) scope.getInstance(UriLauncher.class);
  }

}
