package fr.m6.m6replay.common.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class DefaultOkHttpClientProvider__Factory implements Factory<DefaultOkHttpClientProvider> {
  @Override
  public DefaultOkHttpClientProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    app.policy.DeviceInfo appManager = targetScope.getInstance(app.policy.DeviceInfo.class);
    fr.m6.m6replay.common.inject.CommonHeadersInterceptor commonHeadersInterceptor = targetScope.getInstance(fr.m6.m6replay.common.inject.CommonHeadersInterceptor.class);
    fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor jwtHeadersInterceptor = targetScope.getInstance(fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor.class);
    fr.m6.m6replay.common.inject.AuthenticationHeadersInterceptor authenticationHeadersInterceptor = targetScope.getInstance(fr.m6.m6replay.common.inject.AuthenticationHeadersInterceptor.class);
    fr.m6.m6replay.feature.permanentcache.interceptor.PermanentCacheInterceptor permanentCacheInterceptor = targetScope.getInstance(fr.m6.m6replay.feature.permanentcache.interceptor.PermanentCacheInterceptor.class);
    return new DefaultOkHttpClientProvider(context, appManager, commonHeadersInterceptor, jwtHeadersInterceptor, authenticationHeadersInterceptor, permanentCacheInterceptor);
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
