/*
 * Assembles a LegacyOkHttpClientProvider from a Context, a DeviceInfo and four interceptors
 * resolved in the requesting scope, then passes them to its constructor in one call. It draws on
 * the same six dependency types as DefaultOkHttpClientProvider, so both rely on the same bindings
 * being reachable. Every flag is false, so a new provider is created per request.
 */
package fr.m6.m6replay.common.inject;

import android.content.Context;

import app.policy.DeviceInfo;

import fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor;
import fr.m6.m6replay.feature.permanentcache.interceptor.PermanentCacheInterceptor;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LegacyOkHttpClientProvider__Factory implements Factory<LegacyOkHttpClientProvider> {
  @Override
  public LegacyOkHttpClientProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context applicationContext = targetScope.getInstance(Context.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    CommonHeadersInterceptor commonHeadersInterceptor = targetScope.getInstance(CommonHeadersInterceptor.class);
    AuthenticationHeadersInterceptor authenticationHeadersInterceptor = targetScope.getInstance(AuthenticationHeadersInterceptor.class);
    JwtHeadersInterceptor jwtHeadersInterceptor = targetScope.getInstance(JwtHeadersInterceptor.class);
    PermanentCacheInterceptor permanentCacheInterceptor = targetScope.getInstance(PermanentCacheInterceptor.class);
    // Here the authentication interceptor comes before the JWT interceptor, the opposite of the
    // default provider. The order must follow this constructor's parameters, because mixing up the
    // two layouts could place an interceptor in the wrong slot wherever the parameter types accept
    // it.
    return new LegacyOkHttpClientProvider(
      applicationContext, 
      deviceInfo, 
      commonHeadersInterceptor, 
      authenticationHeadersInterceptor, 
      jwtHeadersInterceptor, 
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
