/*
 * Creates a GetProfileFieldsForScreenUseCase that wraps the GetAllProfileFieldsUseCase fetched
 * from the requesting scope.
 */
package fr.m6.m6replay.feature.profile.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetProfileFieldsForScreenUseCase__Factory implements Factory<GetProfileFieldsForScreenUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetProfileFieldsForScreenUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // Resolving this through its factory also pulls in the source use case and both validators, so
    // a failure reported here may come from any of them.
    GetAllProfileFieldsUseCase getAllProfileFieldsUseCase = parentScope.getInstance(GetAllProfileFieldsUseCase.class);
    return new GetProfileFieldsForScreenUseCase(getAllProfileFieldsUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag answers false, so the result is not cached as a singleton.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
