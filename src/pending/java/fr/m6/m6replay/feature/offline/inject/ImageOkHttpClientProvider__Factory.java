/*
 * Builds an ImageOkHttpClientProvider for Toothpick from the DeviceInfo bound in the requesting
 * scope; with no caching flag, each request creates a new provider.
 */
package fr.m6.m6replay.feature.offline.inject;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class ImageOkHttpClientProvider__Factory implements Factory<ImageOkHttpClientProvider> {
  @Override
  public ImageOkHttpClientProvider createInstance(Scope scope) {
    // DeviceInfo is looked up through the scope returned by getTargetScope, which here is the
    // caller's scope, so a binding in a parent scope is also found.
    DeviceInfo deviceInfo = getTargetScope(scope).getInstance(DeviceInfo.class);
    return new ImageOkHttpClientProvider(deviceInfo);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
