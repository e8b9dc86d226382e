/*
 * Supplies DefaultPasswordValidator to the Toothpick injector by passing the
 * RegisterStringProvider resolved from the caller's scope to its constructor. Each call yields a
 * new validator, because every annotation flag returns false.
 */
package com.obnomex.feature.form.domain.validator;

import app.register.RegisterStringProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultPasswordValidator__Factory implements Factory<DefaultPasswordValidator> {
  @Override
  public DefaultPasswordValidator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegisterStringProvider registerStringProvider = targetScope.getInstance(RegisterStringProvider.class);
    return new DefaultPasswordValidator(registerStringProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The scope is returned unchanged, so resolution starts from the scope handed to
    // createInstance.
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
