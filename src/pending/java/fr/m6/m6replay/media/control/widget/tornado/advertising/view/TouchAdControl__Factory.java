/*
 * Builds a TouchAdControl from the ConfigStore bound in the caller's scope; all annotation flags
 * return false, so every request gets its own instance.
 */
package fr.m6.m6replay.media.control.widget.tornado.advertising.view;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class TouchAdControl__Factory implements Factory<TouchAdControl> {
  @Override
  public TouchAdControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This ConfigStore comes from app.config, unlike the app.config3 RemoteConfig that the live,
    // cast and SydaNix controls receive.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new TouchAdControl(
       configStore
    );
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
