/*
 * Creates an UpdateNavigationContextUseCase for Toothpick by resolving a GetLayoutUseCase, a
 * SectionCodeSource and a PairChecker from the requesting scope and passing them, in that order,
 * to the constructor.
 */
package fr.m6.m6replay.feature.profiles.usecase;

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;

import app.navigation.model.PairChecker;
import app.navigation.model.SectionCodeSource;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateNavigationContextUseCase__Factory implements Factory<UpdateNavigationContextUseCase> {
  @Override
  public UpdateNavigationContextUseCase createInstance(Scope scope) {
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    // GetLayoutUseCase is itself injected, so Toothpick builds it, and anything it needs, from
    // this same scope before this constructor runs.
    return new UpdateNavigationContextUseCase(toothpick_injectable_Scope.getInstance(GetLayoutUseCase.class), toothpick_injectable_Scope.getInstance(SectionCodeSource.class), toothpick_injectable_Scope.getInstance(PairChecker.class));
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * Returning the given scope keeps the use case and all three dependencies in the caller's scope;
   * the all-false flags ask for no singleton.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
