/*
 * Builds DefaultCanDisplayLiveSideViewUseCase for the Toothpick injector through its no-argument
 * constructor. Every annotation flag is false, so the type is treated as unscoped and not a
 * singleton.
 */
package fr.m6.m6replay.media.usecase;

import toothpick.Factory;
import toothpick.Scope;

/** A factory that creates instances of DefaultCanDisplayLiveSideViewUseCase. */
@SuppressWarnings("unused")
public final class DefaultCanDisplayLiveSideViewUseCase__Factory
    implements Factory<DefaultCanDisplayLiveSideViewUseCase> {
  @Override
  public DefaultCanDisplayLiveSideViewUseCase createInstance(Scope scope) {
    // The scope argument is unused, and each call returns a new instance.
    return new DefaultCanDisplayLiveSideViewUseCase();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The requesting scope is returned unchanged, so the instance stays in that scope.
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
