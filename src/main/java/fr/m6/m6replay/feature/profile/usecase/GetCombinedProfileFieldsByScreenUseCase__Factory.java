/*
 * Builds a GetCombinedProfileFieldsByScreenUseCase from the per-screen fields use case and a
 * GigyaManager, both taken from the requesting scope. The per-screen use case's factory in this
 * package needs GetAllProfileFieldsUseCase, which needs a source use case and two validators.
 * Every binding along that chain must therefore be present for this call to succeed.
 */
package fr.m6.m6replay.feature.profile.usecase;

import com.sollevia.gigya.GigyaManager;

import toothpick.Factory;
import toothpick.Scope;

public final class GetCombinedProfileFieldsByScreenUseCase__Factory implements Factory<GetCombinedProfileFieldsByScreenUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetCombinedProfileFieldsByScreenUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    GetProfileFieldsForScreenUseCase getProfileFieldsForScreenUseCase = parentScope.getInstance(GetProfileFieldsForScreenUseCase.class);
    // This lookup runs only after the whole per-screen chain has resolved, so a failure deeper in
    // that chain is reported before a missing GigyaManager.
    GigyaManager gigyaManager = parentScope.getInstance(GigyaManager.class);
    return new GetCombinedProfileFieldsByScreenUseCase(getProfileFieldsForScreenUseCase, gigyaManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so the factory requests no singleton, release or scope handling.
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
