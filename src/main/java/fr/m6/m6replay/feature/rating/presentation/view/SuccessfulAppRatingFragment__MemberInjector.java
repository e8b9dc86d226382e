/*
 * Writes the AppRatingResourceManager from the given scope into SuccessfulAppRatingFragment's
 * resourceManager field; SuccessfulAppRatingFragment__Factory runs it on every new fragment, so
 * the field is set before the fragment is returned.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager;

public final class SuccessfulAppRatingFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment> {

  @Override
  public void inject(fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment target, Scope scope) {
    target.resourceManager = scope.getInstance(AppRatingResourceManager.class);
  }

}
