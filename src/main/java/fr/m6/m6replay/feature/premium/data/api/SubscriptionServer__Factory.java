/*
 * Creates the SubscriptionServer for the injector from an OkHttpClient, a Config and an
 * AppManager. All three are resolved in the root scope, and the class is marked as a scoped
 * singleton, so one server is shared by every scope that asks for it.
 */
package fr.m6.m6replay.feature.premium.data.api;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.manager.AppManager;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class SubscriptionServer__Factory implements Factory<SubscriptionServer> {
  @Override
  public Scope getTargetScope(Scope scope) {
    // Redirecting to the root scope makes the dependencies, and the cached singleton, live there
    // whatever child scope made the request.
    return scope.getRootScope();
  }

  @Override
  public SubscriptionServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Config config = targetScope.getInstance(Config.class);
    AppManager appManager = targetScope.getInstance(AppManager.class);
    return new SubscriptionServer(okHttpClient, config, appManager);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // True together with hasSingletonAnnotation tells Toothpick to keep the first instance created
    // and return it on later requests.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
