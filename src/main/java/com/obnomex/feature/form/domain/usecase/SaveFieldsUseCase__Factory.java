/*
 * Supplies SaveFieldsUseCase to the Toothpick injector, building it from the form-value repository
 * found in the caller's scope. Because the instance is unscoped and not cached, each call returns
 * a new use case.
 */
package com.obnomex.feature.form.domain.usecase;

import com.obnomex.feature.form.domain.repository.FormValueRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class SaveFieldsUseCase__Factory implements Factory<SaveFieldsUseCase> {
  @Override
  public SaveFieldsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This lookup uses the same binding as the one used to load form values.
    FormValueRepository formValueRepository = targetScope.getInstance(FormValueRepository.class);
    return new SaveFieldsUseCase(formValueRepository);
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
