/*
 * Fills AskAppRatingFragment's resourceManager field with the AppRatingResourceManager bound in
 * the given scope; AskAppRatingFragment__Factory runs it right after constructing the fragment, so
 * the field is set before the fragment is returned.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager;

public final class AskAppRatingFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment> {

  @Override
  public void inject(fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment target, Scope scope) {
    target.resourceManager = scope.getInstance(AppRatingResourceManager.class);
  }

}
