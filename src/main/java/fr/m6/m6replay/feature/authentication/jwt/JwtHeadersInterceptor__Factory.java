/*
 * Builds a JwtHeadersInterceptor for the Toothpick injector from a named String, a ConfigStore,
 * AuthenticationFlows and a TimeRepository, all resolved in the requesting scope and passed to the
 * constructor in that order.
 */
package fr.m6.m6replay.feature.authentication.jwt;

import app.authentication.model.AuthenticationFlows;

import app.config.ConfigStore;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class JwtHeadersInterceptor__Factory implements Factory<JwtHeadersInterceptor> {
  @Override
  public JwtHeadersInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The String is looked up with a name qualifier, so only a String bound under that exact name
    // satisfies it; an unnamed String binding would not be used.
    String param1 = targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    ConfigStore param2 = targetScope.getInstance(ConfigStore.class);
    AuthenticationFlows param3 = targetScope.getInstance(AuthenticationFlows.class);
    TimeRepository param4 = targetScope.getInstance(TimeRepository.class);
    return new JwtHeadersInterceptor(param1, param2, param3, param4);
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
