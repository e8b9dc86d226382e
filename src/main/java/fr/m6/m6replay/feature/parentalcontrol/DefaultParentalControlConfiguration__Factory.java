/*
 * Creates DefaultParentalControlConfiguration through its no-argument constructor. With every flag
 * false and the given scope as target, each injection, such as the one made for
 * ParentalCodePromptViewModel, receives its own new instance.
 */
package fr.m6.m6replay.feature.parentalcontrol;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultParentalControlConfiguration__Factory implements Factory<DefaultParentalControlConfiguration> {
  @Override
  public DefaultParentalControlConfiguration createInstance(Scope scope) {
    // The scope argument is ignored because the constructor needs no dependencies.
    return new DefaultParentalControlConfiguration();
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
