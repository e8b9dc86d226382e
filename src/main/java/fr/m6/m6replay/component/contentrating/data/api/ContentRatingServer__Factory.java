/*
 * Builds the ContentRatingServer once for the whole injector. createInstance resolves an
 * OkHttpClient, the ConfigStore, DeviceInfo and the String bound under the CustomerParameter
 * qualifier from the root scope, then passes all four to the constructor. The scope and singleton
 * flags tell Toothpick to store that instance in the root scope and return it on later lookups.
 */
package fr.m6.m6replay.component.contentrating.data.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class ContentRatingServer__Factory implements Factory<ContentRatingServer> {
  @Override
  public ContentRatingServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    // The qualifier string must equal the CustomerParameter annotation's fully qualified name, or
    // the named binding is not found.
    String customerParameter = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    return new ContentRatingServer(apiClient,configStore,deviceInfo,customerParameter);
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
