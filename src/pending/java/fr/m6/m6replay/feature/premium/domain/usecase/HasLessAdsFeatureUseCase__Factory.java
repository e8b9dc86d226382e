/*
 * Supplies HasLessAdsFeatureUseCase, built from a HasPremiumFeatureUseCase resolved in the
 * requesting scope. No instance is retained, so each injection creates one.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class HasLessAdsFeatureUseCase__Factory implements Factory<HasLessAdsFeatureUseCase> {

  @Override
  public HasLessAdsFeatureUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The Chromecast and no-ad feature factories request the same dependency type, and each gets
    // its own HasPremiumFeatureUseCase unless the scope binds a single instance.
    HasPremiumFeatureUseCase hasPremiumFeatureUseCase = parentScope.getInstance(HasPremiumFeatureUseCase.class);
    HasLessAdsFeatureUseCase hasLessAdsFeatureUseCase = new HasLessAdsFeatureUseCase(hasPremiumFeatureUseCase);
    return hasLessAdsFeatureUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
