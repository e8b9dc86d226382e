/*
 * Supplies a DefaultNextMediaUseCase to Toothpick by calling its no-argument constructor, without
 * reading anything from the scope. All annotation flags are false, so every request makes a new
 * use case and none is cached.
 */
package fr.m6.m6replay.media.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultNextMediaUseCase__Factory implements Factory<DefaultNextMediaUseCase> {
  @Override
  public DefaultNextMediaUseCase createInstance(Scope scope) {
    // Nothing is resolved from the scope here, since the constructor takes no arguments.
    return new DefaultNextMediaUseCase();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No singleton or scope marker is set, so no instance is kept for reuse.
   */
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
