/*
 * Makes CastParentalCodeViewModel instances for Toothpick by resolving the parental-code check use
 * case from the requesting scope and handing it to the constructor.
 */
package fr.m6.m6replay.feature.cast.viewmodel;

import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class CastParentalCodeViewModel__Factory implements Factory<CastParentalCodeViewModel> {
  @Override
  public CastParentalCodeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the view model's only injected dependency. A failed lookup here propagates out
    // before the constructor is called.
    CheckParentalCodeUseCase checkParentalCodeUseCase = targetScope.getInstance(CheckParentalCodeUseCase.class);
    return new CastParentalCodeViewModel(checkParentalCodeUseCase);
  }

  /**
   * No scope annotation is declared, so the view model can be built in any scope that can supply
   * the use case.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
