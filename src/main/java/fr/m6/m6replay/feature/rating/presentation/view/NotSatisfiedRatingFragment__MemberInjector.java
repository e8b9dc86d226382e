/*
 * Gives NotSatisfiedRatingFragment its resourceManager by asking the scope for an
 * AppRatingResourceManager and writing it straight to the field;
 * NotSatisfiedRatingFragment__Factory calls this after building each fragment.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager;

public final class NotSatisfiedRatingFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment> {

  @Override
  public void inject(fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment target, Scope scope) {
    target.resourceManager = scope.getInstance(AppRatingResourceManager.class);
  }

}
