/*
 * Builds a SaltoDataProcessingResourcesProvider for the Toothpick dependency-injection library by
 * resolving a Context and a ConfigStore and passing them to its constructor. All the annotation
 * flag methods return false, so the provider is treated as neither scoped, singleton nor
 * releasable.
 */
package fr.evradex.app.feature.form.presentation;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoDataProcessingResourcesProvider__Factory implements Factory<SaltoDataProcessingResourcesProvider> {

  @Override
  public SaltoDataProcessingResourcesProvider createInstance(Scope scope) {
    // getTargetScope returns the given scope unchanged, so both dependencies must be resolvable
    // from the scope the caller asked with.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    SaltoDataProcessingResourcesProvider provider = new SaltoDataProcessingResourcesProvider(context, configStore);
    return provider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
