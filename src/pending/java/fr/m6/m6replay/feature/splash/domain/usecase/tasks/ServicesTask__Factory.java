/*
 * Builds a ServicesTask for Toothpick with its no-argument constructor and never consults the
 * scope. Every annotation flag is false, so each request yields a new task.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class ServicesTask__Factory implements Factory<ServicesTask> {
  @Override
  public ServicesTask createInstance(Scope scope) {
    // The scope argument goes unused because the task has no dependencies to resolve.
    return new ServicesTask();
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
