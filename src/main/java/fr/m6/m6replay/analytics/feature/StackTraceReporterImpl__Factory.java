/*
 * Builds a StackTraceReporterImpl for Toothpick by taking an ExceptionCallback from the scope
 * chosen by getTargetScope and passing it to the constructor. Every annotation flag returns false,
 * so Toothpick treats the class as neither scoped nor singleton.
 */
package fr.m6.m6replay.analytics.feature;

import app.events.ExceptionCallback;

import toothpick.Factory;
import toothpick.Scope;

public final class StackTraceReporterImpl__Factory implements Factory<StackTraceReporterImpl> {
  @Override
  public StackTraceReporterImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ExceptionCallback exceptionCallback = targetScope.getInstance(ExceptionCallback.class);
    return new StackTraceReporterImpl(exceptionCallback);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies come from the caller's own scope, so an ExceptionCallback bound there or in any
    // parent scope is the one used.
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
