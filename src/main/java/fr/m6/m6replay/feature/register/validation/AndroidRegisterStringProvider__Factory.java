/*
 * Toothpick factory that builds an AndroidRegisterStringProvider from the Context bound in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.register.validation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidRegisterStringProvider__Factory implements Factory<fr.m6.m6replay.feature.register.validation.AndroidRegisterStringProvider> {
  
  public AndroidRegisterStringProvider createInstance(Scope scope) {
    // The target scope is resolved inline; because getTargetScope returns its argument, the
    // Context comes straight from the caller's scope.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new fr.m6.m6replay.feature.register.validation.AndroidRegisterStringProvider(context);
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * Every flag is false, so the provider is not cached and each lookup yields a new instance.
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
