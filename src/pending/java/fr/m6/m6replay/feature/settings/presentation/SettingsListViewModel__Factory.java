/*
 * Builds a SettingsListViewModel for Toothpick from a GetSettingsListItemsUseCase and a
 * SettingsTaggingPlan resolved from the requesting scope. With every annotation flag false, a new
 * view model is constructed on each request; nothing is cached and nothing is released.
 */
package fr.m6.m6replay.feature.settings.presentation;

import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan;
import fr.m6.m6replay.feature.settings.usecase.GetSettingsListItemsUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SettingsListViewModel__Factory implements Factory<SettingsListViewModel> {
  @Override
  public SettingsListViewModel createInstance(Scope scope) {
    // Looked up once, so both dependencies are resolved in the same scope.
    Scope scope2 = getTargetScope(scope);
    GetSettingsListItemsUseCase getSettingsListItemsUseCase = scope2.getInstance(GetSettingsListItemsUseCase.class);
    SettingsTaggingPlan settingsTaggingPlan = scope2.getInstance(SettingsTaggingPlan.class);
    // Arguments follow the constructor's order: the items use case, then the tagging plan.
    return new SettingsListViewModel(getSettingsListItemsUseCase, settingsTaggingPlan);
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
