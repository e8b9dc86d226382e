/*
 * Builds a ConvertFreemiumProductsUseCase for Toothpick with its no-argument constructor, so
 * unlike the other converter factories here it never reads from the scope. It sits at the bottom
 * of the pack conversion chain, and its flags all return false, which leaves the class unscoped.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumProductsUseCase__Factory implements Factory<ConvertFreemiumProductsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ConvertFreemiumProductsUseCase createInstance(Scope scope) {
    // The scope argument is ignored and getTargetScope is never consulted, because there is
    // nothing to look up.
    return new ConvertFreemiumProductsUseCase(
        );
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
  public boolean hasScopeAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
