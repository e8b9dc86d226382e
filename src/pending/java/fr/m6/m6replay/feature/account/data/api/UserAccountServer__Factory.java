/*
 * Builds a UserAccountServer from an OkHttpClient, a customer-name string, device info and a
 * UserAccountUrlProvider, all taken from the requesting scope, and returns a new server for each
 * createInstance call.
 */
package fr.m6.m6replay.feature.account.data.api;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import useraccount.UserAccountUrlProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class UserAccountServer__Factory implements Factory<UserAccountServer> {
  @Override
  public UserAccountServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    // A plain String cannot be told apart by type, so it is fetched by its qualifier name; that
    // name must match exactly the one used where the string was bound.
    String customerName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    UserAccountUrlProvider userAccountUrlProvider = targetScope.getInstance(UserAccountUrlProvider.class);
    return new UserAccountServer(apiClient, customerName, deviceInfo, userAccountUrlProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
