/*
 * Assembles a DefaultOkHttpClientProvider from a Context, a DeviceInfo and four interceptors, all
 * resolved from the requesting scope. Each interceptor is obtained through the same scope, so its
 * own dependencies must be reachable from there as well. With every flag false, a new provider is
 * made on each request.
 */
package fr.m6.m6replay.common.inject;

import android.content.Context;

import app.policy.DeviceInfo;

import fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor;
import fr.m6.m6replay.feature.permanentcache.interceptor.PermanentCacheInterceptor;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class DefaultOkHttpClientProvider__Factory implements Factory<DefaultOkHttpClientProvider> {
  @Override
  public DefaultOkHttpClientProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context applicationContext = targetScope.getInstance(Context.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    CommonHeadersInterceptor commonHeadersInterceptor = targetScope.getInstance(CommonHeadersInterceptor.class);
    JwtHeadersInterceptor jwtHeadersInterceptor = targetScope.getInstance(JwtHeadersInterceptor.class);
    AuthenticationHeadersInterceptor authenticationHeadersInterceptor = targetScope.getInstance(AuthenticationHeadersInterceptor.class);
    PermanentCacheInterceptor permanentCacheInterceptor = targetScope.getInstance(PermanentCacheInterceptor.class);
    // This call puts the JWT interceptor before the authentication interceptor, the reverse of the
    // LegacyOkHttpClientProvider constructor. When editing either call, keep each constructor's
    // own parameter order rather than copying from the other.
    return new DefaultOkHttpClientProvider(
      applicationContext, 
      deviceInfo, 
      commonHeadersInterceptor, 
      jwtHeadersInterceptor, 
      authenticationHeadersInterceptor, 
      permanentCacheInterceptor);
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
