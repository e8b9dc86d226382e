/*
 * Builds a LayoutAdLimiterFactory for Toothpick by resolving the Android Context and a
 * TimeRepository from the requesting scope, in the order the constructor takes them.
 */
package fr.m6.m6replay.manager;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutAdLimiterFactory__Factory implements Factory<LayoutAdLimiterFactory> {
  @Override public LayoutAdLimiterFactory createInstance(Scope scope) {
    // The lookups run in order, Context then TimeRepository; if the first cannot be resolved, the
    // second is never requested.
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    return new LayoutAdLimiterFactory(context, timeRepository);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
