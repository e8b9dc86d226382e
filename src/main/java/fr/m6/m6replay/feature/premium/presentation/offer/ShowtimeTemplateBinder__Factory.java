/*
 * Lets Toothpick create a ShowtimeTemplateBinder, which has no dependencies, so createInstance
 * ignores the scope and calls the no-argument constructor.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import toothpick.Factory;
import toothpick.Scope;

public final class ShowtimeTemplateBinder__Factory implements Factory<ShowtimeTemplateBinder> {
  @Override
  public ShowtimeTemplateBinder createInstance(Scope scope) {
    // Every call returns a new binder, because all flag methods below return false and nothing is
    // cached.
    return new ShowtimeTemplateBinder();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
