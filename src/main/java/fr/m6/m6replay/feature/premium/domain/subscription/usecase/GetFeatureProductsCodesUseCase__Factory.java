/*
 * Toothpick factory with one dependency: createInstance looks up ConfigStore and passes it to the
 * use case constructor, and the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds GetFeatureProductsCodesUseCase on the ConfigStore of the caller's scope; nothing is cached.
 */
public final class GetFeatureProductsCodesUseCase__Factory implements Factory<GetFeatureProductsCodesUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetFeatureProductsCodesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Looked up by class with no name, so this gets the scope's unnamed ConfigStore binding.
    ConfigStore config = targetScope.getInstance(ConfigStore.class);

    return new GetFeatureProductsCodesUseCase(
       config 
    );
  }

  /**
   * The caller's scope is returned unchanged, so the lookup above runs in it.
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
