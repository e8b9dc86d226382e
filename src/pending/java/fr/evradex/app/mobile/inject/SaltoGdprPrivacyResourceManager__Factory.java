/*
 * Lets Toothpick build a SaltoGdprPrivacyResourceManager from a Context and an AppConfig, both
 * resolved from the same target scope.
 */
package fr.evradex.app.mobile.inject;

import android.content.Context;

import config.AppConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoGdprPrivacyResourceManager__Factory implements Factory<SaltoGdprPrivacyResourceManager> {
  @Override
  public SaltoGdprPrivacyResourceManager createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so both lookups run in the caller's scope.
    // The Context is resolved before the AppConfig.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    AppConfig appConfig = targetScope.getInstance(AppConfig.class);
    return new SaltoGdprPrivacyResourceManager(context, appConfig);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so no singleton, releasable or scope annotation is declared.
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
