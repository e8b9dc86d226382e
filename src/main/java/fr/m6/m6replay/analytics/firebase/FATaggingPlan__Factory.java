/*
 * Builds the FATaggingPlan for Toothpick from a Context and a DeviceConsentStore taken from the
 * root scope. The scope and singleton flags report true, so Toothpick can keep one shared instance
 * there. Because of this, the consent subscription made in the constructor is set up once for that
 * instance.
 */
package fr.m6.m6replay.analytics.firebase;

import android.content.Context;

import app.consent.device.DeviceConsentStore;

import toothpick.Factory;
import toothpick.Scope;

public final class FATaggingPlan__Factory implements Factory<FATaggingPlan> {
  @Override
  public FATaggingPlan createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    DeviceConsentStore consentManager = targetScope.getInstance(DeviceConsentStore.class);
    return new FATaggingPlan(context, consentManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolving from the root scope rather than the caller's scope ties the instance and its
    // dependencies to the root scope, whichever child scope asks for it.
    return scope.getRootScope();
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // These flags mirror the @Singleton annotation on FATaggingPlan.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
