/*
 * Builds ParentalCodePromptViewModel from a CheckParentalCodeUseCase and a
 * DefaultParentalControlConfiguration, both resolved in the requesting scope. Neither factory
 * caches its result, so each new view model gets its own use case and configuration. The
 * ParentalControlServer inside that use case is still the root-scoped singleton.
 */
package fr.m6.m6replay.feature.parentalcontrol.presentation;

import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration;
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class ParentalCodePromptViewModel__Factory implements Factory<ParentalCodePromptViewModel> {
  @Override
  public ParentalCodePromptViewModel createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    CheckParentalCodeUseCase checkParentalCodeUseCase = parentScope.getInstance(CheckParentalCodeUseCase.class);
    // The concrete class is requested, so DefaultParentalControlConfiguration__Factory builds it
    // unless the scope binds that class differently.
    DefaultParentalControlConfiguration parentalControlConfiguration = parentScope.getInstance(DefaultParentalControlConfiguration.class);
    return new ParentalCodePromptViewModel(checkParentalCodeUseCase, parentalControlConfiguration);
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
