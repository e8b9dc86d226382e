/*
 * Supplies an AuthenticationHeadersInterceptor built around the AuthenticationFlows bound in the
 * requesting scope. With every flag false, Toothpick makes a new interceptor per request, so two
 * requests never receive the same interceptor object from this factory.
 */
package fr.m6.m6replay.common.inject;

import app.authentication.model.AuthenticationFlows;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AuthenticationHeadersInterceptor__Factory implements Factory<AuthenticationHeadersInterceptor> {
  @Override
  public AuthenticationHeadersInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is looked up in the requesting scope, so a child scope can supply its own
    // AuthenticationFlows.
    AuthenticationFlows authenticationFlows = targetScope.getInstance(AuthenticationFlows.class);
    return new AuthenticationHeadersInterceptor(authenticationFlows);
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
