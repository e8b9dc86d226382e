/*
 * Creates a GraphiteLogger for Toothpick, passing it a GraphiteServer, a StopWatch and a
 * GraphiteConfig looked up in the requesting scope.
 */
package fr.m6.m6replay.analytics.graphite;

import com.obnomex.utils.time.StopWatch;

import fr.m6.m6replay.analytics.graphite.api.GraphiteServer;

import toothpick.Factory;
import toothpick.Scope;

import graphite.GraphiteConfig;

public final class GraphiteLogger__Factory implements Factory<GraphiteLogger> {

  @Override
  public GraphiteLogger createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    GraphiteServer param1 = targetScope.getInstance(GraphiteServer.class);
    // Each logger built here receives whatever StopWatch the scope yields. Whether that stop watch
    // is shared with other loggers depends on how StopWatch itself is bound, not on this factory,
    // whose flags are all false.
    StopWatch param2 = targetScope.getInstance(StopWatch.class);
    GraphiteConfig param3 = targetScope.getInstance(GraphiteConfig.class);
    return new GraphiteLogger(param1, param2, param3);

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
