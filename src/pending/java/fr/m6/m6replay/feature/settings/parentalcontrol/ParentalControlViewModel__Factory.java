/*
 * Builds a ParentalControlViewModel for Toothpick from a ContentRatingManager and a
 * GetParentalControlUseCase, both resolved from the requesting scope. All annotation flags are
 * false, so each request constructs a new view model instead of reusing one.
 */
package fr.m6.m6replay.feature.settings.parentalcontrol;

import fr.m6.m6replay.feature.parentalcontrol.usecase.GetParentalControlUseCase;
import app.policy.ContentRatingManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class ParentalControlViewModel__Factory implements Factory<ParentalControlViewModel> {
  @Override
  public ParentalControlViewModel createInstance(Scope scope) {
    // Resolved once, so both dependencies come from the same scope.
    Scope scope2 = getTargetScope(scope);
    ContentRatingManager contentRatingManager = scope2.getInstance(ContentRatingManager.class);
    GetParentalControlUseCase parentalControlUseCase = scope2.getInstance(GetParentalControlUseCase.class);
    // The manager goes first and the use case second, matching the constructor; a failed lookup
    // above stops creation before this line.
    return new ParentalControlViewModel(contentRatingManager, parentalControlUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

}
