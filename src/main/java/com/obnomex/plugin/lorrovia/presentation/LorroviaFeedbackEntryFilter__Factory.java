/*
 * Toothpick factory that builds a LorroviaFeedbackEntryFilter from a config store and a device
 * consent store, both resolved from the scope the request comes from.
 */
package com.obnomex.plugin.lorrovia.presentation;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.lorrovia.presentation.LorroviaFeedbackEntryFilter}. */
public final class LorroviaFeedbackEntryFilter__Factory implements Factory<LorroviaFeedbackEntryFilter> {
  @SuppressWarnings("unchecked")
  @Override
  public LorroviaFeedbackEntryFilter createInstance(Scope scope) {
    // Because getTargetScope returns its argument, a binding of either store in a child scope
    // takes precedence over one in a parent for this filter.
    Scope targetScope = this.getTargetScope(scope);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.consent.device.DeviceConsentStore consentManager = targetScope.getInstance(app.consent.device.DeviceConsentStore.class);
    return new LorroviaFeedbackEntryFilter(configStore, consentManager);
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
    // No singleton or scope flag is set, so each injection not covered by a binding gets a new
    // filter.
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
