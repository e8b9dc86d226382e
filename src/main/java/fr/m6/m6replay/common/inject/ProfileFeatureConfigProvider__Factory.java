/*
 * Supplies a ProfileFeatureConfigProvider built on the ConfigStore found in the requesting scope.
 * No flag is set, so Toothpick makes a new provider on each request. Any sharing of configuration
 * between providers comes only from the ConfigStore instance each one is handed.
 */
package fr.m6.m6replay.common.inject;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ProfileFeatureConfigProvider__Factory implements Factory<ProfileFeatureConfigProvider> {
  @Override
  public ProfileFeatureConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new ProfileFeatureConfigProvider(configStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return  false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return  false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
