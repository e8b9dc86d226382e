/*
 * Toothpick factory that builds a DefaultPasswordValidator around a RegisterStringProvider taken
 * from the requesting scope.
 */
package fr.m6.m6replay.feature.register.validation;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultPasswordValidator__Factory implements Factory<fr.m6.m6replay.feature.register.validation.DefaultPasswordValidator> {
  
  public DefaultPasswordValidator createInstance(Scope scope) {
    // The lookup is by the RegisterStringProvider type, so the validator gets whatever the scope
    // binds to that type.
    RegisterStringProvider registerStringProvider = getTargetScope(scope).getInstance(RegisterStringProvider.class);
    return new fr.m6.m6replay.feature.register.validation.DefaultPasswordValidator(registerStringProvider);
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * All flags are false: the validator is unscoped and rebuilt on each request.
   */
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
  
  public boolean hasScopeAnnotation() {
    return false;
  }
}
