/*
 * Provides a GetHydratedProfileFieldsUseCase built on the ProfileDataRepository from the caller's
 * scope.
 */
package fr.m6.m6replay.feature.fields.usecase;

import profile.ProfileDataRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class GetHydratedProfileFieldsUseCase__Factory implements Factory<GetHydratedProfileFieldsUseCase> {
  @Override
  public GetHydratedProfileFieldsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProfileDataRepository param1 = targetScope.getInstance(ProfileDataRepository.class);
    // This use case is a dependency of both GetCombinedProfileFieldsByFormFlowUseCase__Factory and
    // HydrateFormUseCaseImpl__Factory. With no singleton flag, each of them can receive its own
    // instance, while the repository underneath is whatever the scope provides.
    return new GetHydratedProfileFieldsUseCase(param1);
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
