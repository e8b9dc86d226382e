/*
 * Builds a BundleServiceConfigRepository for Toothpick around the CrashlyticsTaggingPlan found
 * from the requesting scope. With every annotation flag false, a new repository is created for
 * each injection and none is shared between callers.
 */
package fr.m6.m6replay.deeplink;

import fr.m6.m6replay.analytics.CrashlyticsTaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

public final class BundleServiceConfigRepository__Factory implements Factory<BundleServiceConfigRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public BundleServiceConfigRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The tagging plan is looked up from the caller's scope, so a CrashlyticsTaggingPlan bound in
    // a child scope takes precedence over one bound in a parent.
    CrashlyticsTaggingPlan taggingPlan = targetScope.getInstance(CrashlyticsTaggingPlan.class);
    return new BundleServiceConfigRepository(taggingPlan);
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
