/*
 * Hands Toothpick a fresh PlayerStateTimestampSourceProvider on each request; it needs no
 * dependencies and is neither scoped nor cached.
 */
package fr.m6.m6replay.component.tvprogram.domain.usecase.inject;

import toothpick.Factory;
import toothpick.Scope;

public final class PlayerStateTimestampSourceProvider__Factory implements Factory<PlayerStateTimestampSourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public PlayerStateTimestampSourceProvider createInstance(Scope scope) {
    // The scope argument goes unused because the constructor takes no parameters; a new
    // constructor parameter would have to be fetched from getTargetScope(scope) here.
    return new PlayerStateTimestampSourceProvider();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
