/*
 * Builds a LegacyGoogleAnalyticsTaggingPlan for Toothpick around a single
 * LegacyGoogleAnalyticsTracker looked up in the requesting scope.
 */
package fr.m6.m6replay.analytics.legacygoogleanalytics;


import toothpick.Factory;
import toothpick.Scope;

public final class LegacyGoogleAnalyticsTaggingPlan__Factory implements Factory<LegacyGoogleAnalyticsTaggingPlan> {

  @Override
  public LegacyGoogleAnalyticsTaggingPlan createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // The tracker is requested by the LegacyGoogleAnalyticsTracker type, so whatever that type is
    // bound to in the scope decides which tracker the plan wraps.
    LegacyGoogleAnalyticsTracker param1 = targetScope.getInstance(LegacyGoogleAnalyticsTracker.class);
    return new LegacyGoogleAnalyticsTaggingPlan(param1);

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    

    return targetScope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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

}
