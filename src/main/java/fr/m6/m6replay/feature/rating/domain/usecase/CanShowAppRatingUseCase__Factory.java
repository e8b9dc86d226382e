/*
 * Assembles CanShowAppRatingUseCase for Toothpick from four dependencies taken from the target
 * scope: the rating preferences helper, a ClockRepository, a ConfigStore and an Indexed instance,
 * passed to the constructor in that order. Every lookup must succeed for the use case to exist; a
 * new use case is built per call, and no scope or singleton marker is reported.
 */
package fr.m6.m6replay.feature.rating.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

import app.config.ConfigStore;

import app.folder2.Indexed;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import fr.m6.m6replay.feature.rating.domain.helper.AppRatingPreferencesHelper;

public final class CanShowAppRatingUseCase__Factory implements Factory<fr.m6.m6replay.feature.rating.domain.usecase.CanShowAppRatingUseCase> {
  @Override
  public fr.m6.m6replay.feature.rating.domain.usecase.CanShowAppRatingUseCase createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    AppRatingPreferencesHelper param1 = scope1.getInstance(AppRatingPreferencesHelper.class);
    ClockRepository param2 = scope1.getInstance(ClockRepository.class);
    ConfigStore param3 = scope1.getInstance(ConfigStore.class);
    Indexed param4 = scope1.getInstance(Indexed.class);
    // The constructor receives the four values in lookup order; because all four types differ, a
    // mismatch in order would fail to compile.
    return new fr.m6.m6replay.feature.rating.domain.usecase.CanShowAppRatingUseCase(param1, param2, param3, param4);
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
