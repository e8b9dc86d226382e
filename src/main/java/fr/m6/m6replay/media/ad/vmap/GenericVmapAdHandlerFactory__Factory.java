/*
 * Toothpick factory that creates a new GenericVmapAdHandlerFactory on each request. It passes in
 * the ad limiter factory, ad callback, tagging plan, clock repository and remote config resolved
 * from the calling scope. Every annotation flag is false, so Toothpick neither caches nor releases
 * the instance and binds it to no particular scope.
 */
package fr.m6.m6replay.media.ad.vmap;

import fr.m6.m6replay.manager.LayoutAdLimiterFactory;

import app.events.AdCallback;
import app.config3.RemoteConfig;
import fr.m6.m6replay.feature.time.api.ClockRepository;
import tagging.AdTaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

public final class GenericVmapAdHandlerFactory__Factory implements Factory<GenericVmapAdHandlerFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public GenericVmapAdHandlerFactory createInstance(Scope scope) {
    // getTargetScope returns the given scope unchanged, so dependencies resolve from the
    // requesting scope and its parents.
    Scope targetScope = getTargetScope(scope);
    LayoutAdLimiterFactory p0 = targetScope.getInstance(LayoutAdLimiterFactory.class);
    AdCallback p1 = targetScope.getInstance(AdCallback.class);
    AdTaggingPlan p2 = targetScope.getInstance(AdTaggingPlan.class);
    ClockRepository p3 = targetScope.getInstance(ClockRepository.class);
    RemoteConfig p4 = targetScope.getInstance(RemoteConfig.class);
    return new GenericVmapAdHandlerFactory(p0, p1, p2, p3, p4);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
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
}
