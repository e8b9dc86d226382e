/*
 * Produces an UpdateProfileFieldsUseCase from a ProfileDataRepository and a
 * ProfileFieldsRepository taken from the caller's scope.
 */
package fr.m6.m6replay.feature.fields.usecase;

import profile.ProfileDataRepository;

import profilefields.ProfileFieldsRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateProfileFieldsUseCase__Factory implements Factory<UpdateProfileFieldsUseCase> {
  @Override
  public UpdateProfileFieldsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProfileDataRepository param1 = targetScope.getInstance(ProfileDataRepository.class);
    // The two repositories are distinct types. ProfileDataRepository is also what
    // UpdateProfileDataUseCase and GetHydratedProfileFieldsUseCase receive from their factories.
    ProfileFieldsRepository param2 = targetScope.getInstance(ProfileFieldsRepository.class);
    // Instances built here feed both GetCombinedProfileFieldsByFormFlowUseCase and
    // SaveFieldsUseCase through their factories' lookups.
    return new UpdateProfileFieldsUseCase(param1,param2);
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
