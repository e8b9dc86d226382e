/*
 * Sets FormAppRatingFragment's resourceManager field from the AppRatingResourceManager bound in
 * the scope it receives; FormAppRatingFragment__Factory calls inject on every fragment it builds,
 * before returning it.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager;

public final class FormAppRatingFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment> {

  @Override
  public void inject(fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment target, Scope scope) {
    target.resourceManager = scope.getInstance(AppRatingResourceManager.class);
  }

}
