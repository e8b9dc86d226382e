/*
 * Creates an UpdateProfileDataUseCase from a GigyaManager and the Config, both taken from the
 * requesting scope. SaveFieldsUseCase__Factory relies on it for its first dependency.
 */
package fr.m6.m6replay.feature.profile.usecase;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateProfileDataUseCase__Factory implements Factory<UpdateProfileDataUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public UpdateProfileDataUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // GigyaManager is fetched first, so if both bindings are missing, the error names GigyaManager
    // rather than Config.
    GigyaManager gigyaManager = (GigyaManager) parentScope.getInstance(GigyaManager.class);
    Config config = (Config) parentScope.getInstance(Config.class);
    return new UpdateProfileDataUseCase(gigyaManager, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so the use case is neither cached as a singleton nor tied to a scope
   * by this factory.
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
