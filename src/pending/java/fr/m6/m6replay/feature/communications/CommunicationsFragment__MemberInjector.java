/*
 * Sets the formFactory and uriLauncher fields of a CommunicationsFragment from the given scope,
 * FormFactory first, then UriOpener; a missing binding throws and leaves the later field unset.
 */
package fr.m6.m6replay.feature.communications;

import app.deeplink2.UriOpener;
import fr.m6.m6replay.feature.profile.factory.FormFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CommunicationsFragment__MemberInjector implements MemberInjector<CommunicationsFragment> {

  @Override
  public void inject(CommunicationsFragment target, Scope scope) {
    target.formFactory = (FormFactory) scope.getInstance(FormFactory.class);
    target.uriLauncher = (UriOpener) scope.getInstance(UriOpener.class);
  }

}
