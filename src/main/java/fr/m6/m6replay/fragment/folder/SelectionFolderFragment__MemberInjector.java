/*
 * Copies an AuthenticationStrategy, a PremiumUriFactory and an AccountRepository from a Toothpick
 * scope into SelectionFolderFragment's public fields.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "unchecked", "deprecation" })
/** Members injector for {@link fr.m6.m6replay.fragment.folder.SelectionFolderFragment}. */
public final class SelectionFolderFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.folder.SelectionFolderFragment> {

  // The fragment reads these three in onCreateLoader, in its deep-link click handlers and in
  // createAdapter, so injection must happen before any of those run.
  @Override public void inject(fr.m6.m6replay.fragment.folder.SelectionFolderFragment target, Scope scope) {
    target.mConnectedAuthStrategy = scope.getInstance(app.authentication.model.AuthenticationStrategy.class);
    target.mDeepLinkCreator = scope.getInstance(app.deeplink2.PremiumUriFactory.class);
    target.mGigyaManager = scope.getInstance(app.account.AccountRepository.class);
  }
}
