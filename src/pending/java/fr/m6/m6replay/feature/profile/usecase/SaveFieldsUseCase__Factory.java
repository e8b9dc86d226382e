/*
 * Builds a SaveFieldsUseCase from UpdateProfileDataUseCase, UpdateIxviZoUseCase and a
 * GigyaManager, all fetched from the requesting scope. UpdateProfileDataUseCase has its own
 * factory beside this one, which needs a GigyaManager and the Config, so both must be bound for
 * this factory to succeed.
 */
package fr.m6.m6replay.feature.profile.usecase;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class SaveFieldsUseCase__Factory implements Factory<SaveFieldsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public SaveFieldsUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    UpdateProfileDataUseCase updateProfileDataUseCase = (UpdateProfileDataUseCase) parentScope.getInstance(UpdateProfileDataUseCase.class);
    UpdateIxviZoUseCase updateIxviZoUseCase = (UpdateIxviZoUseCase) parentScope.getInstance(UpdateIxviZoUseCase.class);
    // GigyaManager is requested here and again while the profile-data use case is resolved.
    // Whether both get the same instance is decided by GigyaManager's own binding, not by this
    // factory.
    GigyaManager gigyaManager = (GigyaManager) parentScope.getInstance(GigyaManager.class);
    return new SaveFieldsUseCase(updateProfileDataUseCase, updateIxviZoUseCase, gigyaManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags answer false, so nothing here asks Toothpick to cache or scope the use case.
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
