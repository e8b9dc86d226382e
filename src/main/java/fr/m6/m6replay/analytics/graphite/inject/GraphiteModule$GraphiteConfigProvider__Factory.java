package fr.m6.m6replay.analytics.graphite.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class GraphiteModule.GraphiteConfigProvider. Toothpick finds a factory by the binary name of its class, so the name of this one joins the two classes with "$".
 */
public final class GraphiteModule$GraphiteConfigProvider__Factory implements Factory<GraphiteModule.GraphiteConfigProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public GraphiteModule.GraphiteConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    java.lang.String customerName = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    app.policy.DeviceInfo appManager = targetScope.getInstance(app.policy.DeviceInfo.class);
    return new GraphiteModule.GraphiteConfigProvider(config, customerName, appManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
