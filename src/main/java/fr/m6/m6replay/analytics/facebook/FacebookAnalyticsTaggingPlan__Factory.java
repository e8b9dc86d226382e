/*
 * Lets Toothpick build FacebookAnalyticsTaggingPlan from three scope lookups: the consent store, a
 * FacebookCustomAppEventsLogger and the session source, passed to the constructor in that order.
 * The logger is resolved through Toothpick like the other two, so it comes from whatever the scope
 * provides for that class. Every annotation flag returns false and getTargetScope returns its
 * argument unchanged.
 */
package fr.m6.m6replay.analytics.facebook;

import app.consent.device.DeviceConsentStore;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class FacebookAnalyticsTaggingPlan__Factory implements Factory<fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan> {

  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan createInstance(Scope scope) {
    Scope toothpickparentscope = getTargetScope(scope);
    DeviceConsentStore consentmanager = toothpickparentscope.getInstance(DeviceConsentStore.class);
    // Looked up between the consent store and the session source to match the constructor's
    // parameter order.
    fr.m6.m6replay.analytics.facebook.FacebookCustomAppEventsLogger facebookcustomappeventslogger = toothpickparentscope.getInstance(fr.m6.m6replay.analytics.facebook.FacebookCustomAppEventsLogger.class);
    SessionSource sessionsource = toothpickparentscope.getInstance(SessionSource.class);
    fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan facebookanalyticstaggingplan = new fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan(consentmanager, facebookcustomappeventslogger, sessionsource);
    return facebookanalyticstaggingplan;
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
