/*
 * Builds the AppLaunchServer for Toothpick by pulling an OkHttpClient and a String bound under the
 * ApplaunchName qualifier from the root scope and passing both to the constructor. The scope and
 * singleton flags are true, so the injector keeps one instance in the root scope and reuses it for
 * every later request.
 */
package fr.m6.m6replay.component.config.data.api;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class AppLaunchServer__Factory implements Factory<AppLaunchServer> {
  @Override
  public AppLaunchServer createInstance(Scope scope) {
    // Because dependencies are resolved from the root scope and not the caller's scope, bindings
    // made only in child scopes are not seen here.
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    String appLaunchName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.ApplaunchName");
    return new AppLaunchServer(apiClient,appLaunchName);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
