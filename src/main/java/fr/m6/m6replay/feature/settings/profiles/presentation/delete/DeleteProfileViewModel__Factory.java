/*
 * Builds a DeleteProfileViewModel for Toothpick by resolving a DeleteProfileUseCase, an
 * UpdateNavigationContextUseCase and a ProfileTaggingPlan from the requesting scope and passing
 * them to its constructor in that order. No scope or singleton flag is set, so no scope keeps the
 * view model.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.delete;

import fr.m6.m6replay.feature.profiles.usecase.DeleteProfileUseCase;
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase;

import toothpick.Factory;
import toothpick.Scope;

import tagging.ProfileTaggingPlan;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteProfileViewModel__Factory implements Factory<DeleteProfileViewModel> {
  @Override
  public DeleteProfileViewModel createInstance(Scope targetScope) {
    // The two use cases and ProfileTaggingPlan are looked up starting from the caller's scope, so
    // ProfileTaggingPlan must be available there or from a parent scope.
    Scope scope = getTargetScope(targetScope);
    DeleteProfileUseCase deleteProfileUseCase = scope.getInstance(DeleteProfileUseCase.class);
    UpdateNavigationContextUseCase updateNavigationContextUseCase = scope.getInstance(UpdateNavigationContextUseCase.class);
    ProfileTaggingPlan taggingPlan = scope.getInstance(ProfileTaggingPlan.class);
    // Arguments follow the constructor's parameter order. Adding a dependency means changing both
    // this call and the lookups above it.
    return new DeleteProfileViewModel(deleteProfileUseCase, updateNavigationContextUseCase, taggingPlan);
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
