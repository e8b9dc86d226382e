/*
 * Lets Toothpick create GetSupportedIxviZoUseCase, handing the Context it finds straight to the
 * constructor. FilterIxviZoUseCase's factory resolves this class, and GetIxviZoUseCase's factory
 * resolves that filter, which makes this the innermost link of the chain.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds GetSupportedIxviZoUseCase from an android Context. That Context must be bound in
 * the requesting scope or one of its parents.
 */
public final class GetSupportedIxviZoUseCase__Factory implements Factory<GetSupportedIxviZoUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public GetSupportedIxviZoUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    android.content.Context context = toothpickScope.getInstance(android.content.Context.class);
    return new GetSupportedIxviZoUseCase(context);
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Scope getTargetScope(Scope scope) {
        return scope;
      }

  /**
   * With no singleton flag, each resolution through this factory creates a new instance rather
   * than reusing an existing one.
   */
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
