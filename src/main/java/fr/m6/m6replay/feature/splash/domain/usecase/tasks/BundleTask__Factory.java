/*
 * Creates a BundleTask from the Context bound in the requesting scope, chaining getTargetScope and
 * getInstance in a single statement.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class BundleTask__Factory implements Factory<BundleTask> {
  @Override
  public BundleTask createInstance(Scope scope) {
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new BundleTask(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * These flags are all false, so a fresh BundleTask is built for each request.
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
