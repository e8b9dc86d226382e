/*
 * Builds a GetConsentTaskClassUseCase for Toothpick by resolving a GetConsentModeUseCase from the
 * requesting scope and passing it to the constructor. No scope or singleton annotation is
 * reported, so each request yields a new instance that is bound to no particular scope.
 */
package fr.m6.m6replay.feature.splash.domain.usecase;

import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class GetConsentTaskClassUseCase__Factory implements Factory<GetConsentTaskClassUseCase> {
  @Override
  public GetConsentTaskClassUseCase createInstance(Scope scope) {
    GetConsentModeUseCase getConsentModeUseCase = getTargetScope(scope).getInstance(GetConsentModeUseCase.class);
    return new GetConsentTaskClassUseCase(getConsentModeUseCase);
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
