/*
 * Toothpick factory that builds a SaltoOkHttpClientProvider from six dependencies resolved in the
 * given scope: a Context, an AppManager and four interceptor objects. These are
 * CommonHeadersInterceptor, JwtHeadersInterceptor, AuthenticationHeadersInterceptor and
 * PermanentCacheInterceptor, and they are passed in that order.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SaltoOkHttpClientProvider__Factory implements Factory<fr.evradex.app.mobile.inject.SaltoOkHttpClientProvider> {
  @Override
  public fr.evradex.app.mobile.inject.SaltoOkHttpClientProvider createInstance(Scope scope) {
    // getTargetScope returns the scope it receives, so all six lookups run against the caller's
    // scope. They run one after another before the constructor is called.
    Scope targetScope = getTargetScope(scope);
    android.content.Context param1 = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.manager.AppManager param2 = targetScope.getInstance(fr.m6.m6replay.manager.AppManager.class);
    fr.m6.m6replay.common.inject.CommonHeadersInterceptor param3 = targetScope.getInstance(fr.m6.m6replay.common.inject.CommonHeadersInterceptor.class);
    fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor param4 = targetScope.getInstance(fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor.class);
    fr.m6.m6replay.common.inject.AuthenticationHeadersInterceptor param5 = targetScope.getInstance(fr.m6.m6replay.common.inject.AuthenticationHeadersInterceptor.class);
    fr.m6.m6replay.common.interceptor.PermanentCacheInterceptor param6 = targetScope.getInstance(fr.m6.m6replay.common.interceptor.PermanentCacheInterceptor.class);
    // The argument order must match the constructor's parameter list, since the three header
    // interceptors are distinct types passed side by side.
    return new fr.evradex.app.mobile.inject.SaltoOkHttpClientProvider(param1, param2, param3, param4, param5, param6);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Every annotation flag is false, so Toothpick treats the provider as unscoped, not a
    // singleton and not releasable.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
