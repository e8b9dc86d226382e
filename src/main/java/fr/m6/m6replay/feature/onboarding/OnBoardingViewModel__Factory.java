/*
 * Supplies OnBoardingViewModel with a content access use case, a SessionSource, a PremiumFlow and
 * FeatureFlags, each resolved from the requesting scope upward. A new view model is built per
 * request.
 */
package fr.m6.m6replay.feature.onboarding;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasContentAccessUseCase;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

import premium4.PremiumFlow;

import app.config3.FeatureFlags;

public final class OnBoardingViewModel__Factory implements Factory<OnBoardingViewModel> {
  @Override
  public OnBoardingViewModel createInstance(Scope scope) {
    // The four lookups run in constructor argument order. If any type cannot be resolved,
    // getInstance throws before the view model is built.
    Scope targetScope = getTargetScope(scope);
    HasContentAccessUseCase hasContentAccessUseCase = targetScope.getInstance(HasContentAccessUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    PremiumFlow premiumFlow = targetScope.getInstance(PremiumFlow.class);
    FeatureFlags featureFlags = targetScope.getInstance(FeatureFlags.class);
    return new OnBoardingViewModel(hasContentAccessUseCase, sessionSource, premiumFlow, featureFlags);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Using the caller's scope lets a binding in a child scope, for example of FeatureFlags, take
    // precedence over one in the root.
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
