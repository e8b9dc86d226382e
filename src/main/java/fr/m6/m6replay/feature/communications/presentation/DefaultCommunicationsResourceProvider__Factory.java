/*
 * Creates a DefaultCommunicationsResourceProvider for Toothpick from a Context and a ConfigStore
 * resolved in the requesting scope. All annotation flags return false, so each request builds a
 * new provider rather than reusing one.
 */
package fr.m6.m6replay.feature.communications.presentation;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DefaultCommunicationsResourceProvider__Factory implements Factory<DefaultCommunicationsResourceProvider> {
  @Override
  public DefaultCommunicationsResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // ConfigStore is resolved after Context, and if either binding is missing, creation stops
    // before the constructor is called, so no provider exists without both values.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new DefaultCommunicationsResourceProvider(context, configStore);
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
  public boolean hasScopeAnnotation() {
    return false;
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
    return false;
  }
}
