/*
 * Gives Toothpick a new AndroidMainThreadExecutor for every injection, with no dependencies and
 * every caching flag off.
 */
package fr.m6.m6replay.concurrent;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidMainThreadExecutor__Factory implements Factory<AndroidMainThreadExecutor> {
  @Override
  @SuppressWarnings("unchecked")
  public AndroidMainThreadExecutor createInstance(Scope scope) {
    // Nothing is read from the scope since the constructor is parameterless, so each call returns
    // an unrelated new executor object.
    return new AndroidMainThreadExecutor();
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
