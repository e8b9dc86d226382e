package fr.m6.m6replay.feature.authentication.jwt;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class JwtHeadersInterceptor__Factory implements Factory<JwtHeadersInterceptor> {
  @Override
  public JwtHeadersInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    java.lang.String platformCode = targetScope.getInstance(java.lang.String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    app.authentication.model.AuthenticationFlows strategyCollection = targetScope.getInstance(app.authentication.model.AuthenticationFlows.class);
    app.time.TimeRepository timeRepository = targetScope.getInstance(app.time.TimeRepository.class);
    return new JwtHeadersInterceptor(platformCode, config, strategyCollection, timeRepository);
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
