/*
 * Builds a GoogleAnalyticsTrackerImpl for Toothpick from the Context and DeviceConsentStore bound
 * in the requesting scope.
 */
package fr.m6.m6replay.analytics.googleanalytics;

import android.content.Context;

import app.consent.device.DeviceConsentStore;

import toothpick.Factory;
import toothpick.Scope;

public final class GoogleAnalyticsTrackerImpl__Factory implements Factory<GoogleAnalyticsTrackerImpl> {

  @Override
  public GoogleAnalyticsTrackerImpl createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    // The Context is resolved first and the consent store second, matching the constructor's
    // order. Both come from the same unchanged target scope, and because every flag is false
    // Toothpick does not keep the tracker as a scoped singleton.
    DeviceConsentStore param2 = targetScope.getInstance(DeviceConsentStore.class);
    return new GoogleAnalyticsTrackerImpl(param1, param2);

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
