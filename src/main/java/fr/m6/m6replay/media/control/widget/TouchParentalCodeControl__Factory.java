/*
 * Toothpick factory for TouchParentalCodeControl. createInstance resolves a
 * DefaultParentalControlConfiguration from the scope and passes it to the constructor, with no
 * member injection afterwards. The target scope is the scope passed in, and every annotation flag
 * is false, so nothing is cached and each call builds a new control.
 */
package fr.m6.m6replay.media.control.widget;

import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration;

import toothpick.Factory;
import toothpick.Scope;

public final class TouchParentalCodeControl__Factory implements Factory<TouchParentalCodeControl> {
  @Override
  public TouchParentalCodeControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DefaultParentalControlConfiguration defaultParentalControlConfiguration = targetScope.getInstance(DefaultParentalControlConfiguration.class);
    TouchParentalCodeControl touchParentalCodeControl = new TouchParentalCodeControl(defaultParentalControlConfiguration);
    return touchParentalCodeControl;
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
