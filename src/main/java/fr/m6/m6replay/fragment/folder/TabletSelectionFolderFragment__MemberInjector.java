/*
 * Fills the fragment's three injectable fields by asking the Toothpick scope for an
 * AuthenticationStrategy, a PremiumUriFactory and an AccountRepository; it must run before
 * onCreate, which hands the account repository to the adapter.
 */
package fr.m6.m6replay.fragment.folder;

import app.account.AccountRepository;
import app.authentication.model.AuthenticationStrategy;
import app.deeplink2.PremiumUriFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TabletSelectionFolderFragment__MemberInjector implements MemberInjector<TabletSelectionFolderFragment> {
  @Override public void inject(TabletSelectionFolderFragment target, Scope scope) {
    target.mConnectedAuthStrategy = scope.getInstance(AuthenticationStrategy.class);
    target.mDeepLinkCreator = scope.getInstance(PremiumUriFactory.class);
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
