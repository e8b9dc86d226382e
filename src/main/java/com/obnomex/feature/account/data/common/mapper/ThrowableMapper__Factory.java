/*
 * Lets Toothpick build a ThrowableMapper from the Android Context and an
 * EmailVerificationFormValidator found in the requesting scope, with no caching flag set.
 */
package com.obnomex.feature.account.data.common.mapper;

import android.content.Context;

import app.account.EmailVerificationFormValidator;

import toothpick.Factory;
import toothpick.Scope;

public final class ThrowableMapper__Factory implements Factory<ThrowableMapper> {
  @Override
  public ThrowableMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context must be bound in this scope or a parent. The lookups run in argument order,
    // Context first, and a failing lookup stops construction.
    return new ThrowableMapper(
        targetScope.getInstance(Context.class),
        targetScope.getInstance(EmailVerificationFormValidator.class));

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
