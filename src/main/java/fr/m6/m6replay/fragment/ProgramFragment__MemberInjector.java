/*
 * Injects ProgramFragment in two stages from one scope: first the fields inherited from
 * AbstractEmbeddedPlayerFragment through that class's own injector, then its three own fields by
 * type.
 */
package fr.m6.m6replay.fragment;

import app.account.AccountRepository;
import app.deeplink2.PremiumUriFactory;
import app.deeplink2.UriOpener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProgramFragment__MemberInjector implements MemberInjector<ProgramFragment> {

  private MemberInjector<AbstractEmbeddedPlayerFragment> superMemberInjector
      = new AbstractEmbeddedPlayerFragment__MemberInjector();

  @Override public void inject(ProgramFragment target, Scope scope) {
    // Runs first, so inherited fields are filled before this class's own fields.
    superMemberInjector.inject(target, scope);
    target.mUriLauncher = scope.getInstance(UriOpener.class);
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mDeepLinkCreator = scope.getInstance(PremiumUriFactory.class);
  }
}
