/*
 * Constructs GetCombinedProfileFieldsByFormFlowUseCase from three use cases found in the caller's
 * scope: one that loads a form by flow name, one that updates profile fields and one that returns
 * hydrated profile fields.
 */
package fr.m6.m6replay.feature.fields.usecase;

import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetCombinedProfileFieldsByFormFlowUseCase__Factory implements Factory<GetCombinedProfileFieldsByFormFlowUseCase> {
  @Override
  public GetCombinedProfileFieldsByFormFlowUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // GetFormByFlowNameUseCase comes from another package, while the other two dependencies live
    // in this package and have their own factories in it.
    GetFormByFlowNameUseCase param1 = targetScope.getInstance(GetFormByFlowNameUseCase.class);
    UpdateProfileFieldsUseCase param2 = targetScope.getInstance(UpdateProfileFieldsUseCase.class);
    GetHydratedProfileFieldsUseCase param3 = targetScope.getInstance(GetHydratedProfileFieldsUseCase.class);
    // Arguments are passed by position, so the order of the three lookups has to match the
    // constructor's parameter order.
    return new GetCombinedProfileFieldsByFormFlowUseCase(param1,param2,param3);
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
