package fr.m6.m6replay.common.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class BootstrapOkHttpClientProvider__Factory implements Factory<BootstrapOkHttpClientProvider> {
  @Override
  public BootstrapOkHttpClientProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.policy.DeviceInfo appManager = targetScope.getInstance(app.policy.DeviceInfo.class);
    fr.m6.m6replay.common.inject.CommonHeadersInterceptor commonHeadersInterceptor = targetScope.getInstance(fr.m6.m6replay.common.inject.CommonHeadersInterceptor.class);
    return new BootstrapOkHttpClientProvider(appManager, commonHeadersInterceptor);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
