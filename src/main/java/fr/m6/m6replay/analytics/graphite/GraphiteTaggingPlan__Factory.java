/*
 * Wires a GraphiteTaggingPlan for Toothpick from a GraphiteLogger, a DeviceInfo, the String bound
 * under the VersionName name and a SectionCodeSource, all taken from the requesting scope.
 */
package fr.m6.m6replay.analytics.graphite;

import app.navigation.model.SectionCodeSource;
import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class GraphiteTaggingPlan__Factory implements Factory<GraphiteTaggingPlan> {

  @Override
  public GraphiteTaggingPlan createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // When GraphiteLogger has no explicit binding, this lookup goes through
    // GraphiteLogger__Factory. That factory in turn resolves a GraphiteServer, a StopWatch and a
    // GraphiteConfig from the same scope.
    GraphiteLogger param1 = targetScope.getInstance(GraphiteLogger.class);
    DeviceInfo param2 = targetScope.getInstance(DeviceInfo.class);
    // This uses the same name string as the version-name lookup in
    // GoogleAnalyticsTaggingPlan__Factory, so both plans read one bound value.
    String param3 = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.VersionName");
    SectionCodeSource param4 = targetScope.getInstance(SectionCodeSource.class);
    return new GraphiteTaggingPlan(param1, param2, param3, param4);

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
