/*
 * Toothpick factory that builds PlayerConfigImpl from an Android Context and a ConfigStore, both
 * resolved in the caller's scope.
 */
package fr.m6.m6replay.component.config;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class PlayerConfigImpl__Factory implements Factory<PlayerConfigImpl> {

  @Override
  @SuppressWarnings("unchecked")
  public PlayerConfigImpl createInstance(Scope scope) {
    Context context;
    ConfigStore configStore;
    // Fetching the target scope once keeps both lookups in the same scope.
    Scope targetScope = getTargetScope(scope);
    context = targetScope.getInstance(Context.class);
    configStore = targetScope.getInstance(ConfigStore.class);
    // Each call creates a new PlayerConfigImpl, since every annotation flag below returns false
    // and the factory requests no singleton or releasable caching.
    return new PlayerConfigImpl(context, configStore);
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
