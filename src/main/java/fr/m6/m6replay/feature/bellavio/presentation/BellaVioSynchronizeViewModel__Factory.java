/*
 * Builds a BellaVioSynchronizeViewModel from an AutoPairUserUseCase resolved in the requesting
 * scope. All flags are false, so a new view model is made per request.
 */
package fr.m6.m6replay.feature.bellavio.presentation;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BellaVioSynchronizeViewModel__Factory implements Factory<fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeViewModel> {

  @Override
  public fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The use case is itself unscoped, so each view model gets its own AutoPairUserUseCase. The
    // server and collector inside it are still the shared root singletons.
    fr.m6.m6replay.feature.bellavio.domain.usecase.AutoPairUserUseCase autoPairUserUseCase = targetScope.getInstance(fr.m6.m6replay.feature.bellavio.domain.usecase.AutoPairUserUseCase.class);
    return new fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeViewModel(autoPairUserUseCase);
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
  public boolean hasSingletonAnnotation() {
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
}
