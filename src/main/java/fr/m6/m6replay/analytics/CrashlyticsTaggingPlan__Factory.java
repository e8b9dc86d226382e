/*
 * Gives Toothpick a way to build CrashlyticsTaggingPlan through its no-argument constructor, so
 * nothing is read from the scope. Every flag method returns false, declaring no singleton, scope
 * or releasable annotation, and getTargetScope hands back the scope it receives.
 */
package fr.m6.m6replay.analytics;

import toothpick.Factory;
import toothpick.Scope;

public final class CrashlyticsTaggingPlan__Factory implements Factory<fr.m6.m6replay.analytics.CrashlyticsTaggingPlan> {

  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.analytics.CrashlyticsTaggingPlan createInstance(Scope scope) {
    // A new object is created on every call.
    fr.m6.m6replay.analytics.CrashlyticsTaggingPlan crashlyticstaggingplan = new fr.m6.m6replay.analytics.CrashlyticsTaggingPlan();
    return crashlyticstaggingplan;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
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
