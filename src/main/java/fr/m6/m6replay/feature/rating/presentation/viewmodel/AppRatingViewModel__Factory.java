/*
 * Builds the app-rating view model for Toothpick. createInstance looks up four collaborators in
 * the scope it is given: the can-show use case, the preferences helper, the tagging plan and the
 * clock. It then passes them to the constructor. All five flags return false, so Toothpick keeps
 * no instance and each request yields a new view model.
 */
package fr.m6.m6replay.feature.rating.presentation.viewmodel;

import fr.m6.m6replay.analytics.feature.AppRatingTaggingPlan;
import fr.m6.m6replay.feature.rating.domain.helper.AppRatingPreferencesHelper;
import fr.m6.m6replay.feature.rating.domain.usecase.CanShowAppRatingUseCase;
import fr.m6.m6replay.feature.time.api.ClockRepository;
import toothpick.Factory;
import toothpick.Scope;

public final class AppRatingViewModel__Factory implements Factory<AppRatingViewModel> {
  @Override
  public AppRatingViewModel createInstance(Scope scope) {
    scope = getTargetScope(scope);
    CanShowAppRatingUseCase param1 = scope.getInstance(CanShowAppRatingUseCase.class);
    AppRatingPreferencesHelper param2 = scope.getInstance(AppRatingPreferencesHelper.class);
    AppRatingTaggingPlan param3 = scope.getInstance(AppRatingTaggingPlan.class);
    ClockRepository param4 = scope.getInstance(ClockRepository.class);
    // Arguments are passed by position, so their order must match the constructor's.
    return new AppRatingViewModel(param1, param2, param3, param4);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
