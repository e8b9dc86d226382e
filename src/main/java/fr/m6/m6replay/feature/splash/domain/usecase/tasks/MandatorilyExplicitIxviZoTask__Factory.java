/*
 * Lets Toothpick construct a MandatorilyExplicitIxviZoTask on demand. Because getTargetScope
 * returns its argument and every flag is false, the task follows whichever scope asks for it and
 * is never kept for reuse.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import com.obnomex.feature.consent.account.domain.usecase.ShouldAskMandatorilyExplicitIxviZoUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds MandatorilyExplicitIxviZoTask with its single use case, resolved from the
 * requesting scope.
 */
public final class MandatorilyExplicitIxviZoTask__Factory implements Factory<MandatorilyExplicitIxviZoTask> {
  @Override
  public MandatorilyExplicitIxviZoTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If the use case type has no binding reachable from this scope, this call fails and the
    // constructor is never reached.
    ShouldAskMandatorilyExplicitIxviZoUseCase shouldAskMandatorilyExplicitIxviZoUseCase = targetScope.getInstance(ShouldAskMandatorilyExplicitIxviZoUseCase.class);
    return new MandatorilyExplicitIxviZoTask(shouldAskMandatorilyExplicitIxviZoUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * None of the five flags is set, so Toothpick treats the task as unscoped and builds a new one
   * per request.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
