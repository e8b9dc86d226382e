/*
 * Builds a GetSettingsListItemsUseCase for Toothpick and gives it the Config resolved from the
 * requesting scope. All annotation flags are false, so a new use case is created per request.
 */
package fr.m6.m6replay.feature.settings.usecase;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class GetSettingsListItemsUseCase__Factory implements Factory<GetSettingsListItemsUseCase> {
  @Override
  public GetSettingsListItemsUseCase createInstance(Scope scope) {
    // The Config is the only dependency; a missing binding makes creation fail here.
    Config config = getTargetScope(scope).getInstance(Config.class);
    return new GetSettingsListItemsUseCase(config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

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

}
