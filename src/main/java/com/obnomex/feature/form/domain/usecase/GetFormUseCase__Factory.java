/*
 * Supplies GetFormUseCase to the Toothpick injector, wrapping the form repository resolved from
 * the caller's scope in a new use case on each call. No singleton, releasable or scope annotation
 * is reported.
 */
package com.obnomex.feature.form.domain.usecase;

import com.obnomex.feature.form.domain.repository.FormRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class GetFormUseCase__Factory implements Factory<GetFormUseCase> {
  @Override
  public GetFormUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FormRepository formRepository = targetScope.getInstance(FormRepository.class);
    // A new object is returned on every call, so callers never share one use case through this
    // factory.
    return new GetFormUseCase(formRepository);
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
