/*
 * Fills both injected fields of the highlights fragment, the deep link factory and the data
 * collector, by looking up each type in the given scope.
 */
package fr.m6.m6replay.fragment.folder;

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;

import app.deeplink2.PremiumUriFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TabletHighlightsFolderFragment__MemberInjector implements MemberInjector<TabletHighlightsFolderFragment> {
  @Override
  public void inject(TabletHighlightsFolderFragment target, Scope scope) {
    target.mDeepLinkCreator = scope.getInstance(PremiumUriFactory.class);
    target.mBellaVioDataCollector = scope.getInstance(BellaVioDataCollector.class);
  }
}
