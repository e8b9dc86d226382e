/*
 * Creates the LayoutServer as one shared instance held in Toothpick's root scope. Its constructor
 * takes an HTTP client, a config store, device info, a permission gate, a navigation publisher and
 * three Strings that are told apart only by their qualifier names.
 */
package fr.m6.m6replay.feature.layout.api;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutServer__Factory implements Factory<LayoutServer> {
  @Override
  public LayoutServer createInstance(Scope scope) {
    // Each argument calls getTargetScope again, but that call always returns the root scope. All
    // eight lookups therefore ignore bindings made only in child scopes.
    return new LayoutServer(
       getTargetScope(scope).getInstance(okhttp3.OkHttpClient.class),
       getTargetScope(scope).getInstance(app.config.ConfigStore.class),
       getTargetScope(scope).getInstance(app.policy.DeviceInfo.class),
       getTargetScope(scope).getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName"),
       getTargetScope(scope).getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CapacityToken"),
       getTargetScope(scope).getInstance(java.lang.String.class, "com.obnomex.utils.platform.inject.NavigationName"),
       getTargetScope(scope).getInstance(app.policy.PermissionGate.class),
       getTargetScope(scope).getInstance(app.navigation.model.NavigationInfoPublisher.class)
    );
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope.getRootScope();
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
  public boolean hasScopeAnnotation() {
    // Together with hasSingletonAnnotation, this tells Toothpick to keep one instance in the scope
    // that getTargetScope returns, so later requests from any scope reuse it.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
