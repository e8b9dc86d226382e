/*
 * Supplies RegistrationFormRepository to Toothpick by resolving its single RegistrationFormFactory
 * dependency from the requesting scope. Every annotation query returns false, so nothing here
 * marks the object as scoped, singleton or releasable.
 */
package com.obnomex.feature.account.data.register;

import app.callbacks3.RegistrationFormFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationFormRepository__Factory implements Factory<RegistrationFormRepository> {
  @Override
  public RegistrationFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new RegistrationFormRepository(targetScope.getInstance(RegistrationFormFactory.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Because the argument comes back unchanged, createInstance resolves its dependency in the
    // scope it was called with, and no other scope is chosen.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
