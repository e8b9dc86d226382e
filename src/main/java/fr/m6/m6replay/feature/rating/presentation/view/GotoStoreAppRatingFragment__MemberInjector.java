/*
 * Sets GotoStoreAppRatingFragment's resourceManager field to the AppRatingResourceManager found in
 * the given scope; GotoStoreAppRatingFragment__Factory applies it to each fragment it creates,
 * right after the constructor runs.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager;

public final class GotoStoreAppRatingFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment> {

  @Override
  public void inject(fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment target, Scope scope) {
    target.resourceManager = scope.getInstance(AppRatingResourceManager.class);
  }

}
