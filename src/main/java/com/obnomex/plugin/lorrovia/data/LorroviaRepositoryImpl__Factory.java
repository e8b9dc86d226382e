/*
 * Toothpick factory that builds a LorroviaRepositoryImpl from a device consent store, a config
 * store, the Application and an activity predicate. The type is unscoped, so a new instance is
 * created for each lookup that is not otherwise bound.
 */
package com.obnomex.plugin.lorrovia.data;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl}. */
public final class LorroviaRepositoryImpl__Factory implements Factory<LorroviaRepositoryImpl> {
  @SuppressWarnings("unchecked")
  @Override
  public LorroviaRepositoryImpl createInstance(Scope scope) {
    // Lookups run in the requesting scope, so each dependency bound there or in any parent is
    // found, and the nearest binding wins.
    Scope targetScope = this.getTargetScope(scope);
    app.consent.device.DeviceConsentStore consentManager = targetScope.getInstance(app.consent.device.DeviceConsentStore.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    // Application is requested as its own type, separate from Context, so it needs its own binding
    // on the scope chain.
    android.app.Application application = targetScope.getInstance(android.app.Application.class);
    app.feedback.ActivityPredicate activityPredicate = targetScope.getInstance(app.feedback.ActivityPredicate.class);
    return new LorroviaRepositoryImpl(consentManager, configStore, application, activityPredicate);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    // All flags are false, so the injector holds no instance of its own for this type.
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
