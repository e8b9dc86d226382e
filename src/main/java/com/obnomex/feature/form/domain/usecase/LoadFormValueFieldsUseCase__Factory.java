/*
 * Supplies LoadFormValueFieldsUseCase to the Toothpick injector. The form-value repository is
 * resolved from the given scope and passed to a new use case each time, since every annotation
 * flag is false.
 */
package com.obnomex.feature.form.domain.usecase;

import com.obnomex.feature.form.domain.repository.FormValueRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class LoadFormValueFieldsUseCase__Factory implements Factory<LoadFormValueFieldsUseCase> {
  @Override
  public LoadFormValueFieldsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // SaveFieldsUseCase__Factory asks for this same repository type, so both use cases get
    // whatever that binding yields.
    FormValueRepository formValueRepository = targetScope.getInstance(FormValueRepository.class);
    return new LoadFormValueFieldsUseCase(formValueRepository);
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
