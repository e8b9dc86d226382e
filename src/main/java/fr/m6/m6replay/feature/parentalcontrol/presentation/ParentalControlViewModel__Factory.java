/*
 * Builds ParentalControlViewModel from a GetParentalControlContentRatingUseCase and a resource
 * provider, both taken from the requesting scope. Building the use case pulls in a chain:
 * GetContentRatingUseCase and GetParentalControlUseCase, and the latter in turn needs the
 * root-scoped ParentalControlServer and a SessionSource. Nothing is cached here, so every view
 * model gets a new chain of use cases built over that shared server.
 */
package fr.m6.m6replay.feature.parentalcontrol.presentation;

import fr.m6.m6replay.feature.parentalcontrol.usecase.GetParentalControlContentRatingUseCase;

import parentalcontrolresources.ParentalControlResourceProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ParentalControlViewModel__Factory implements Factory<ParentalControlViewModel> {
  @Override
  public ParentalControlViewModel createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    GetParentalControlContentRatingUseCase getParentalControlContentRatingUseCase = parentScope.getInstance(GetParentalControlContentRatingUseCase.class);
    // ParentalControlResourceProvider is looked up by its type, so the scope must bind an
    // implementation for it. Whichever implementation is bound is the one used.
    ParentalControlResourceProvider resourceProvider = parentScope.getInstance(ParentalControlResourceProvider.class);
    return new ParentalControlViewModel(getParentalControlContentRatingUseCase, resourceProvider);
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
