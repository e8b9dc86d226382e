/*
 * Creates a GelfServer for Toothpick from the OkHttpClient and GelfConfig bound in the requesting
 * scope.
 */
package fr.m6.m6replay.analytics.gelf.api;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

import logging.gelf.GelfConfig;

public final class GelfServer__Factory implements Factory<GelfServer> {

  @Override
  public GelfServer createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    OkHttpClient param1 = targetScope.getInstance(OkHttpClient.class);
    GelfConfig param2 = targetScope.getInstance(GelfConfig.class);
    return new GelfServer(param1, param2);

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    

    return targetScope;
  }

  /**
   * The type is neither scoped nor a singleton: this flag and the four below are false, and the
   * target scope is the caller's own. As a result, an otherwise unbound GelfServer is built anew
   * for each request rather than shared.
   */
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
