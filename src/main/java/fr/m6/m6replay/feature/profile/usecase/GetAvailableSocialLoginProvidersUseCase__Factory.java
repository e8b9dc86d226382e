/*
 * Gives Toothpick a GetAvailableSocialLoginProvidersUseCase built around the Config fetched from
 * the requesting scope.
 */
package fr.m6.m6replay.feature.profile.usecase;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class GetAvailableSocialLoginProvidersUseCase__Factory implements Factory<GetAvailableSocialLoginProvidersUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetAvailableSocialLoginProvidersUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // Config must be bound in the requesting scope or a parent. Otherwise this call throws and no
    // use case is made.
    Config config = parentScope.getInstance(Config.class);
    return new GetAvailableSocialLoginProvidersUseCase(config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so the factory asks Toothpick for no caching or scoping of the use case.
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
