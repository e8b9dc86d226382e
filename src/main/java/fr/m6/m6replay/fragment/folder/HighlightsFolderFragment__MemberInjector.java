/*
 * Copies a PremiumUriFactory and a BellaVioDataCollector from a Toothpick scope into the matching
 * public fields of a HighlightsFolderFragment.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "unchecked", "deprecation" })
/** Members injector for {@link fr.m6.m6replay.fragment.folder.HighlightsFolderFragment}. */
public final class HighlightsFolderFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.folder.HighlightsFolderFragment> {

  // Both instances come from the same scope, so their lifetime follows that scope's bindings; the
  // fragment reads them in createAdapter and onActivityCreated.
  @Override public void inject(fr.m6.m6replay.fragment.folder.HighlightsFolderFragment target, Scope scope) {
    target.mDeepLinkCreator = scope.getInstance(app.deeplink2.PremiumUriFactory.class);
    target.mBellaVioDataCollector = scope.getInstance(fr.m6.m6replay.feature.bellavio.BellaVioDataCollector.class);
  }
}
