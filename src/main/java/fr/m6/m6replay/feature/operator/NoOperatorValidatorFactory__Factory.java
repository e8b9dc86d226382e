/*
 * Toothpick factory that builds a new NoOperatorValidatorFactory through its no-argument
 * constructor. Every annotation flag reports false, so the instance is not declared scoped,
 * singleton or releasable.
 */
package fr.m6.m6replay.feature.operator;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link NoOperatorValidatorFactory}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class NoOperatorValidatorFactory__Factory implements Factory<NoOperatorValidatorFactory> {
  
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public NoOperatorValidatorFactory createInstance(Scope scope) {
    // The scope argument is never read because the class needs nothing injected, so every call
    // returns a fresh object.
    return new NoOperatorValidatorFactory();
  }
}
