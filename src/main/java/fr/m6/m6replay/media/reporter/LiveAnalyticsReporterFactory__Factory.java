/*
 * Toothpick factory that builds a LiveAnalyticsReporterFactory by resolving its TaggingPlan from
 * the scope it is given.
 */
package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.analytics.TaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

// This code is generated. It exposes the {@link LiveAnalyticsReporterFactory}
// with a {@link #createInstance(Scope)} method compatible with
// the toothpick {@link Factory} interface.
public final class LiveAnalyticsReporterFactory__Factory implements Factory<LiveAnalyticsReporterFactory> {
  @SuppressWarnings("unchecked")
  @Override
  public LiveAnalyticsReporterFactory createInstance(Scope scope) {
    // The target scope is the caller's own scope, so TaggingPlan is looked up there.
    scope = getTargetScope(scope);
    // Resolved on each call, because no singleton flag is set below.
    TaggingPlan taggingPlan = scope.getInstance(TaggingPlan.class);
    return new LiveAnalyticsReporterFactory(taggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // Every annotation flag here returns false, so instances are not marked as singleton,
    // releasable or scoped.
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
