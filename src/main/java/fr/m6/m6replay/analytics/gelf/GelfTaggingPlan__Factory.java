/*
 * Gives Toothpick one GelfTaggingPlan kept in the root scope, wired from a Context, a GelfLogger,
 * a GetLocalGeolocationUseCase and a ConfigStore.
 */
package fr.m6.m6replay.analytics.gelf;

import android.content.Context;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GelfTaggingPlan__Factory implements Factory<GelfTaggingPlan> {

  @Override
  public GelfTaggingPlan createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    GelfLogger param2 = targetScope.getInstance(GelfLogger.class);
    GetLocalGeolocationUseCase param3 = targetScope.getInstance(GetLocalGeolocationUseCase.class);
    ConfigStore param4 = targetScope.getInstance(ConfigStore.class);
    return new GelfTaggingPlan(param1, param2, param3, param4);

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are resolved against the root rather than the requesting scope, so all four
    // must be bound there. A binding made only in a child scope is not seen, and every caller
    // shares the single cached plan.
    Scope targetScope = scope.getRootScope();
    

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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

}
