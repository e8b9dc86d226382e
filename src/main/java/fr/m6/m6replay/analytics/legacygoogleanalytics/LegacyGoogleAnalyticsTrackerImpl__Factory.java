/*
 * Creates a LegacyGoogleAnalyticsTrackerImpl for Toothpick from the Context, DeviceConsentStore
 * and SessionSource bound in the requesting scope. The target scope is that scope unchanged and
 * every flag is false, so the tracker is not kept as a scoped singleton.
 */
package fr.m6.m6replay.analytics.legacygoogleanalytics;

import android.content.Context;

import app.consent.device.DeviceConsentStore;
import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyGoogleAnalyticsTrackerImpl__Factory implements Factory<LegacyGoogleAnalyticsTrackerImpl> {

  @Override
  public LegacyGoogleAnalyticsTrackerImpl createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // The three lookups follow the constructor's parameter order. Because their types all differ,
    // a reordering mistake fails to compile rather than silently passing a wrong value.
    Context param1 = targetScope.getInstance(Context.class);
    DeviceConsentStore param2 = targetScope.getInstance(DeviceConsentStore.class);
    SessionSource param3 = targetScope.getInstance(SessionSource.class);
    return new LegacyGoogleAnalyticsTrackerImpl(param1, param2, param3);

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
