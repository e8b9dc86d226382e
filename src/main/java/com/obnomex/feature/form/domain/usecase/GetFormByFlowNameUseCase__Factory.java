/*
 * Supplies GetFormByFlowNameUseCase to the Toothpick injector. It resolves the flow-form
 * repository from the given scope and constructs a new use case around it on every call, because
 * all annotation flags return false.
 */
package com.obnomex.feature.form.domain.usecase;

import com.obnomex.feature.form.domain.repository.FlowFormRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class GetFormByFlowNameUseCase__Factory implements Factory<GetFormByFlowNameUseCase> {
  @Override
  public GetFormByFlowNameUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The repository type asked for here must have a binding in the scope chain, or no instance
    // can be produced.
    FlowFormRepository flowFormRepository = targetScope.getInstance(FlowFormRepository.class);
    return new GetFormByFlowNameUseCase(flowFormRepository);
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
