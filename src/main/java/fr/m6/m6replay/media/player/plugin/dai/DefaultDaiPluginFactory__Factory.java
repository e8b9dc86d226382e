/*
 * Builds a DefaultDaiPluginFactory for toothpick through its no-argument constructor, so nothing
 * is resolved from the scope.
 */
package fr.m6.m6replay.media.player.plugin.dai;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultDaiPluginFactory__Factory implements Factory<fr.m6.m6replay.media.player.plugin.dai.DefaultDaiPluginFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.player.plugin.dai.DefaultDaiPluginFactory createInstance(Scope scope) {
    // The scope is not read, because the constructor needs no dependencies.
    return new fr.m6.m6replay.media.player.plugin.dai.DefaultDaiPluginFactory();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // All five flags are false, so every injection request gets a new instance.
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
