/*
 * Lets Toothpick build AirshipTaggingPlan: createInstance looks up the Android Context, consent
 * store, section code source and session source in the given scope and passes them to the
 * constructor in that order. Because that constructor starts Airship and subscribes to consent and
 * section code streams, every call here has those side effects, and with all annotation flags
 * false nothing marks the instance for reuse.
 */
package fr.m6.m6replay.analytics.airship;

import app.consent.device.DeviceConsentStore;

import app.navigation.model.SectionCodeSource;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class AirshipTaggingPlan__Factory implements Factory<fr.m6.m6replay.analytics.airship.AirshipTaggingPlan> {

  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.analytics.airship.AirshipTaggingPlan createInstance(Scope scope) {
    Scope toothpickparentscope = getTargetScope(scope);
    // Context is requested by its fully qualified class; the constructor uses only its application
    // context.
    android.content.Context context = toothpickparentscope.getInstance(android.content.Context.class);
    DeviceConsentStore consentmanager = toothpickparentscope.getInstance(DeviceConsentStore.class);
    SectionCodeSource sectioncodesource = toothpickparentscope.getInstance(SectionCodeSource.class);
    SessionSource sessionsource = toothpickparentscope.getInstance(SessionSource.class);
    fr.m6.m6replay.analytics.airship.AirshipTaggingPlan airshiptaggingplan = new fr.m6.m6replay.analytics.airship.AirshipTaggingPlan(context, consentmanager, sectioncodesource, sessionsource);
    return airshiptaggingplan;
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
