/*
 * Gives Toothpick a GraphiteServer built from the OkHttpClient and GraphiteConfig found in the
 * requesting scope, the same client type the GelfServer factory asks for.
 */
package fr.m6.m6replay.analytics.graphite.api;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

import graphite.GraphiteConfig;

public final class GraphiteServer__Factory implements Factory<GraphiteServer> {

  @Override
  public GraphiteServer createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    OkHttpClient param1 = targetScope.getInstance(OkHttpClient.class);
    GraphiteConfig param2 = targetScope.getInstance(GraphiteConfig.class);
    return new GraphiteServer(param1, param2);

  }

  /**
   * The given scope is returned unchanged and both scope flags are false, which keeps the server
   * unscoped. An otherwise unbound GraphiteServer is therefore rebuilt for each request rather
   * than shared between loggers.
   */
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
