/*
 * Lets Toothpick build a SubmitFormValuesUseCaseImpl that pairs a SaveFieldsUseCase with a
 * ThrowableMapper, both resolved from the requesting scope. Nothing is cached, so each request
 * builds a new one.
 */
package com.obnomex.feature.account.data.common.repository;

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class SubmitFormValuesUseCaseImpl__Factory implements Factory<SubmitFormValuesUseCaseImpl> {
  @Override
  public SubmitFormValuesUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both lookups start at the requesting scope and fall back to its parents. If either fails,
    // getInstance throws before the constructor runs.
    return new SubmitFormValuesUseCaseImpl(
        targetScope.getInstance(SaveFieldsUseCase.class),
        targetScope.getInstance(ThrowableMapper.class));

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
