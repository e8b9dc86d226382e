/*
 * Assembles the ServiceServer for Toothpick from an OkHttpClient, the ConfigStore, DeviceInfo and
 * a named String, all fetched from the root scope. With the scope and singleton flags both true,
 * the injector builds it once in the root scope and hands that single instance to every requester.
 */
package fr.m6.m6replay.component.service.data;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class ServiceServer__Factory implements Factory<ServiceServer> {
  @Override
  @SuppressWarnings("unchecked")
  public ServiceServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    // The String is fetched by that qualifier name, not as a plain String, so the binding that
    // supplies it must be registered under exactly this name.
    String customerParameter = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    return new ServiceServer(apiClient, configStore, deviceInfo, customerParameter);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Each of the four dependencies is therefore taken from root-level bindings, whichever scope
    // triggered the creation.
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
