/*
 * Lets Toothpick build a LoginFormRepository from a FormParser and a SessionSource taken from the
 * requesting scope. No caching flag is set, so each request creates a new repository.
 */
package com.obnomex.feature.account.data.login;

import app.pipeline.FormParser;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class LoginFormRepository__Factory implements Factory<LoginFormRepository> {
  @Override
  public LoginFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // FormParser is resolved first, then SessionSource, in the constructor's parameter order. Each
    // must be bound in this scope or a parent.
    return new LoginFormRepository(
        targetScope.getInstance(FormParser.class),
        targetScope.getInstance(SessionSource.class));

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
