/*
 * Lets Toothpick build a CombineProfileFieldsHelper around whatever ProfileFieldsRepository the
 * requesting scope resolves. Nothing is cached, so each request creates a new helper.
 */
package com.obnomex.feature.account.data.common.repository;

import toothpick.Factory;
import toothpick.Scope;

import repository.ProfileFieldsRepository;

public final class CombineProfileFieldsHelper__Factory implements Factory<CombineProfileFieldsHelper> {
  @Override
  public CombineProfileFieldsHelper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new CombineProfileFieldsHelper(
        targetScope.getInstance(ProfileFieldsRepository.class));

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope, not the root, means the ProfileFieldsRepository lookup starts
    // from the scope that asked, so child-scope bindings take precedence over parent ones.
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
