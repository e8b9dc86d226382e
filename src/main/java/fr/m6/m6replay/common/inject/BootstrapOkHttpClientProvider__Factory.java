/*
 * Supplies a BootstrapOkHttpClientProvider from a DeviceInfo and a CommonHeadersInterceptor, both
 * taken from the requesting scope. The interceptor is itself resolved through that scope, so
 * whatever it needs, including its two named String values, must also be reachable there. No
 * caching flag is set, so each request creates a new provider.
 */
package fr.m6.m6replay.common.inject;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class BootstrapOkHttpClientProvider__Factory implements Factory<BootstrapOkHttpClientProvider> {
  @Override
  public BootstrapOkHttpClientProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    CommonHeadersInterceptor commonHeadersInterceptor = targetScope.getInstance(CommonHeadersInterceptor.class);
    return new BootstrapOkHttpClientProvider(deviceInfo, commonHeadersInterceptor);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return  false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return  false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
