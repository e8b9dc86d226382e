/*
 * Lets Toothpick create FilterIxviZoUseCase in the scope that asks for it: createInstance fetches
 * a GetSupportedIxviZoUseCase and passes it to the constructor. With every annotation flag false,
 * each request through this factory yields a fresh instance, and so does its
 * GetSupportedIxviZoUseCase dependency.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates FilterIxviZoUseCase around GetSupportedIxviZoUseCase. Resolving that in
 * turn needs an android Context bound in this scope.
 */
public final class FilterIxviZoUseCase__Factory implements Factory<FilterIxviZoUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public FilterIxviZoUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // This is resolved before the constructor runs, so a failed lookup aborts the whole call.
    GetSupportedIxviZoUseCase getSupportedIxviZoUseCase = toothpickScope.getInstance(GetSupportedIxviZoUseCase.class);
    return new FilterIxviZoUseCase(getSupportedIxviZoUseCase);
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Scope getTargetScope(Scope scope) {
        return scope;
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
