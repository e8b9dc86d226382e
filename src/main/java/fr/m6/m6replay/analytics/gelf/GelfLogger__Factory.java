/*
 * Builds a GelfLogger for Toothpick by fetching a GelfServer and a GelfConfig from the requesting
 * scope and passing them to the constructor. getTargetScope returns that scope unchanged and every
 * annotation flag reports false, so Toothpick treats the type as unscoped and does not keep the
 * logger as a singleton.
 */
package fr.m6.m6replay.analytics.gelf;

import fr.m6.m6replay.analytics.gelf.api.GelfServer;

import toothpick.Factory;
import toothpick.Scope;

import logging.gelf.GelfConfig;

public final class GelfLogger__Factory implements Factory<GelfLogger> {

  @Override
  public GelfLogger createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    GelfServer param1 = targetScope.getInstance(GelfServer.class);
    GelfConfig param2 = targetScope.getInstance(GelfConfig.class);
    return new GelfLogger(param1, param2);

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    

    return targetScope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

}
