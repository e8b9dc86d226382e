/*
 * Builds a SplashTasksRunnerImpl from a TaskNodeSource and a SplashCallback resolved in the
 * requesting scope. CampaignAttributionTask__Factory also resolves the SplashCallback type, so
 * both receive the scope's binding for it.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import app.consent2.TaskNodeSource;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SplashCallback;

public final class SplashTasksRunnerImpl__Factory implements Factory<SplashTasksRunnerImpl> {
  @Override
  public SplashTasksRunnerImpl createInstance(Scope scope) {
    // Both lookups use the scope given to createInstance, unchanged.
    Scope targetScope = getTargetScope(scope);
    TaskNodeSource taskNodeSource = targetScope.getInstance(TaskNodeSource.class);
    SplashCallback splashCallback = targetScope.getInstance(SplashCallback.class);
    return new SplashTasksRunnerImpl(taskNodeSource, splashCallback);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False flags mean each request yields a separate runner and nothing is cached.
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
