/*
 * Creates an AdvertisingIdAuthHeaderStrategy by fetching the Context bound in the requesting scope
 * and handing it to the constructor.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AdvertisingIdAuthHeaderStrategy__Factory implements Factory<AdvertisingIdAuthHeaderStrategy> {
  @Override public AdvertisingIdAuthHeaderStrategy createInstance(Scope scope) {
    Context instance0 = getTargetScope(scope).getInstance(Context.class);
    return new AdvertisingIdAuthHeaderStrategy(instance0);
  }

  /**
   * Returning the given scope unchanged means the Context lookup and the new instance both belong
   * to the scope the request came from.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
