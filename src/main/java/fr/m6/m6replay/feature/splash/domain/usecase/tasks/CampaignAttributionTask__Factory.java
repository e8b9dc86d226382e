/*
 * Builds a CampaignAttributionTask from four scope bindings: the Play services API,
 * GetInstallReferrerUrlUseCase, a SplashCallback and the Context. They are fetched in the
 * constructor's argument order and passed straight through.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;

import app.policy.PlayServicesApi;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SplashCallback;

public final class CampaignAttributionTask__Factory implements Factory<CampaignAttributionTask> {
  @Override
  public CampaignAttributionTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PlayServicesApi playServicesApi = targetScope.getInstance(PlayServicesApi.class);
    GetInstallReferrerUrlUseCase getInstallReferrerUrlUseCase = targetScope.getInstance(GetInstallReferrerUrlUseCase.class);
    SplashCallback splashCallback = targetScope.getInstance(SplashCallback.class);
    // Context comes last here, matching its place in the constructor call.
    Context context = targetScope.getInstance(Context.class);
    return new CampaignAttributionTask(playServicesApi, getInstallReferrerUrlUseCase, splashCallback, context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False flags mean Toothpick neither ties this task to a scope nor caches it.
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
