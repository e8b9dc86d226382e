/*
 * Supplies DefaultEmailValidator to the Toothpick injector. It resolves RegisterStringProvider
 * from the given scope and constructs a new validator on every call, and no scope or singleton
 * annotation is reported.
 */
package com.obnomex.feature.form.domain.validator;

import app.register.RegisterStringProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultEmailValidator__Factory implements Factory<DefaultEmailValidator> {
  @Override
  public DefaultEmailValidator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // DefaultPasswordValidator__Factory asks for this same provider type.
    RegisterStringProvider registerStringProvider = targetScope.getInstance(RegisterStringProvider.class);
    return new DefaultEmailValidator(registerStringProvider);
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
