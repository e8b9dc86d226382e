/*
 * Toothpick factory that resolves the Context and ConfigStore bound in the requesting scope and
 * hands them, in constructor order, to a new SaltoRegisterLegalResourceProvider.
 */
package fr.evradex.app.mobile.inject;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoRegisterLegalResourceProvider__Factory implements Factory<SaltoRegisterLegalResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public SaltoRegisterLegalResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new SaltoRegisterLegalResourceProvider(
        context,
        configStore
        );
  }

  /**
   * Lookups use the caller's scope directly because no scope annotation is declared.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With this and the other flags false, every request creates a new provider that is not cached
   * or released.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
