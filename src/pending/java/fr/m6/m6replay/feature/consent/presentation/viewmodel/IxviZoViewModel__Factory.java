/*
 * Wires an IxviZoViewModel from four scope lookups (an IxviZoResourceManager, an
 * AuthenticationRepository and the get and update IxviZo use cases), passed to the constructor in
 * that order.
 */
package fr.m6.m6replay.feature.consent.presentation.viewmodel;

import fr.m6.m6replay.feature.gdpr.usecase.GetIxviZoUseCase;
import fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase;
import app.premium.subscription.AuthenticationRepository;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Returns a new IxviZoViewModel per call; the false scope flags mean nothing is cached or
 * shared.
 */
public final class IxviZoViewModel__Factory implements Factory<IxviZoViewModel> {

  @SuppressWarnings("unchecked")
  @Override
  public IxviZoViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The scope's binding for the IxviZoResourceManager key decides which implementation the view
    // model receives.
    IxviZoResourceManager resourceManager = (IxviZoResourceManager) targetScope.getInstance(IxviZoResourceManager.class);
    // The local is named premiumAuthenticationStrategy but holds whatever AuthenticationRepository
    // the scope provides.
    AuthenticationRepository premiumAuthenticationStrategy = (AuthenticationRepository) targetScope.getInstance(AuthenticationRepository.class);
    // Getting and updating the IxviZo data go through separate use cases, and both are resolved on
    // every call.
    GetIxviZoUseCase getIxviZoUseCase = (GetIxviZoUseCase) targetScope.getInstance(GetIxviZoUseCase.class);
    UpdateIxviZoUseCase updateIxviZoUseCase = (UpdateIxviZoUseCase) targetScope.getInstance(UpdateIxviZoUseCase.class);
    // All four lookups finish before construction, so a missing binding throws before any view
    // model is created.
    IxviZoViewModel ixviZoViewModel = new IxviZoViewModel(
        resourceManager, premiumAuthenticationStrategy, getIxviZoUseCase, updateIxviZoUseCase);
    return ixviZoViewModel;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
