/*
 * Builds a SaltoPersonalizedCommunicationResourcesProvider for the Toothpick dependency-injection
 * library from a single resolved Context. All the annotation flag methods return false, so the
 * provider is treated as neither scoped, singleton nor releasable.
 */
package fr.evradex.app.feature.form.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoPersonalizedCommunicationResourcesProvider__Factory implements Factory<SaltoPersonalizedCommunicationResourcesProvider> {

  @Override
  public SaltoPersonalizedCommunicationResourcesProvider createInstance(Scope scope) {
    // The target scope is the caller's own scope, so Context must be resolvable from it.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    SaltoPersonalizedCommunicationResourcesProvider provider = new SaltoPersonalizedCommunicationResourcesProvider(context);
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
