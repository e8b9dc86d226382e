/*
 * Builds GigyaConnectedAuthStrategy for Toothpick by resolving one GigyaAccountProvider from the
 * incoming scope and passing it to the constructor. None of the annotation checks return true, so
 * each request yields a newly constructed strategy with no scope or singleton binding.
 */
package fr.m6.m6replay.feature.authentication;

import com.sollevia.gigya.GigyaAccountProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GigyaConnectedAuthStrategy__Factory implements Factory<GigyaConnectedAuthStrategy> {
  @Override
  public GigyaConnectedAuthStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(GigyaAccountProvider.class);
    return new GigyaConnectedAuthStrategy((GigyaAccountProvider) param1);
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

  /**
   * Dependencies come from the scope passed in, unchanged.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
