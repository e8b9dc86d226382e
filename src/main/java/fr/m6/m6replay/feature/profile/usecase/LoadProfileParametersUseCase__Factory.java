/*
 * Builds a LoadProfileParametersUseCase whose only input is the Config taken from the requesting
 * scope, in the same steps as the social-login providers factory.
 */
package fr.m6.m6replay.feature.profile.usecase;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class LoadProfileParametersUseCase__Factory implements Factory<LoadProfileParametersUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public LoadProfileParametersUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // Without a Config binding in this scope or a parent, this call throws before the constructor
    // runs.
    Config config = parentScope.getInstance(Config.class);
    return new LoadProfileParametersUseCase(config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags return false, so the use case gets no singleton or scope handling from this factory.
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
