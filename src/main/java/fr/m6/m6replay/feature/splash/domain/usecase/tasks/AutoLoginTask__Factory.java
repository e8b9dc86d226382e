/*
 * Builds an AutoLoginTask from the SessionSource and AdEventListener found in the requesting
 * scope, resolving them in the order the constructor takes them.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

import events.AdEventListener;

public final class AutoLoginTask__Factory implements Factory<AutoLoginTask> {
  @Override
  public AutoLoginTask createInstance(Scope scope) {
    // The target scope is the argument itself, so the bindings of whichever scope requests the
    // task are the ones used.
    Scope targetScope = getTargetScope(scope);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    AdEventListener adEventListener = targetScope.getInstance(AdEventListener.class);
    return new AutoLoginTask(sessionSource, adEventListener);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No singleton or scope flag is set, so each injection point gets its own task.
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
