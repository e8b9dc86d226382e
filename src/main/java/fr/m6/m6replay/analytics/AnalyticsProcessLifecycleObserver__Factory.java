/*
 * Builds an AnalyticsProcessLifecycleObserver for Toothpick by looking up its three dependencies
 * in the scope it is handed and passing them to the constructor. All annotation flags return
 * false, so no singleton, scope binding or release handling is declared.
 */
package fr.m6.m6replay.analytics;

import app.consent.device.DeviceConsentStore;
import app.policy.DeviceInfo;
import app.events.SplashCallback;

import toothpick.Factory;
import toothpick.Scope;

public final class AnalyticsProcessLifecycleObserver__Factory implements Factory<fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver> {

  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver createInstance(Scope scope) {
    Scope toothpickparentscope = getTargetScope(scope);
    DeviceInfo deviceinfo = toothpickparentscope.getInstance(DeviceInfo.class);
    SplashCallback splashcallback = toothpickparentscope.getInstance(SplashCallback.class);
    DeviceConsentStore consentmanager = toothpickparentscope.getInstance(DeviceConsentStore.class);
    // The lookups follow the constructor's parameter order: device info, splash callback, then
    // consent store.
    fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver analyticsprocesslifecycleobserver = new fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver(deviceinfo, splashcallback, consentmanager);
    return analyticsprocesslifecycleobserver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are resolved in the scope passed in, with no redirection to another scope.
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
