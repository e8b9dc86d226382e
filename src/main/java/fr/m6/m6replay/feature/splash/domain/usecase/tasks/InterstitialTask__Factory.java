/*
 * Builds an InterstitialTask from the ConfigStore and a named AdLimiterHandler, both resolved from
 * the requesting scope. Unlike the other factories in these packages, it fetches one dependency by
 * qualifier name rather than by type alone.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import app.config.ConfigStore;

import fr.m6.m6replay.manager.AdLimiterHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class InterstitialTask__Factory implements Factory<InterstitialTask> {
  @Override
  public InterstitialTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // ConfigStore is looked up by type only, so the unnamed binding applies.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    // AdLimiterHandler is looked up under this exact name, so an unnamed binding is ignored.
    // Renaming the binding without updating this string breaks resolution.
    AdLimiterHandler capping = targetScope.getInstance(AdLimiterHandler.class, "fr.m6.m6replay.manager.InterstitialAdLimiter");
    return new InterstitialTask(configStore, capping);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so the task itself is not cached, even though it depends on a
   * specifically named limiter.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
