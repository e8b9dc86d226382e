/*
 * Looks up HasPremiumFeatureUseCase in the caller's scope and passes it to a new
 * HasChromecastFeatureUseCase; the flag methods report no scope, singleton or releasable
 * annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasChromecastFeatureUseCase from the caller's scope; nothing is cached.
 */
public final class HasChromecastFeatureUseCase__Factory implements Factory<HasChromecastFeatureUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasChromecastFeatureUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving this can itself run further lookups in the same scope, since
    // HasPremiumFeatureUseCase has dependencies of its own when its factory builds it.
    HasPremiumFeatureUseCase hasPremiumFeatureUseCase = targetScope.getInstance(HasPremiumFeatureUseCase.class);

    return new HasChromecastFeatureUseCase(
       hasPremiumFeatureUseCase 
    );
  }

  /**
   * The scope passed in is the one used for the lookup.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
