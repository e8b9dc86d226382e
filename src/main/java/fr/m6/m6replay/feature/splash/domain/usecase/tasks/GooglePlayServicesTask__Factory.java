/*
 * Builds a GooglePlayServicesTask from the Context, DeviceInfo and PlayServicesApi bound in the
 * requesting scope. The DeviceInfo type also feeds AdvertisingIdTask, and the PlayServicesApi type
 * also feeds CampaignAttributionTask.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import app.policy.DeviceInfo;
import app.policy.PlayServicesApi;

import toothpick.Factory;
import toothpick.Scope;

public final class GooglePlayServicesTask__Factory implements Factory<GooglePlayServicesTask> {
  @Override
  public GooglePlayServicesTask createInstance(Scope scope) {
    // Resolving the scope once lets all three lookups use the same object.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    PlayServicesApi playServicesApi = targetScope.getInstance(PlayServicesApi.class);
    return new GooglePlayServicesTask(context, deviceInfo, playServicesApi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so each request creates a new task instead of reusing a cached one.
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
