/*
 * Gives a Toothpick scope new AndroidBase64Encoder objects through the no-argument constructor;
 * the scope argument is not consulted while building one.
 */
package fr.m6.m6replay.feature.tcf.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidBase64Encoder__Factory implements Factory<AndroidBase64Encoder> {
  @Override
  @SuppressWarnings("unchecked")
  public AndroidBase64Encoder createInstance(Scope scope) {
    return new AndroidBase64Encoder();
  }

  /**
   * The scope is returned as is, and the flags below are all false, so no singleton caching
   * applies to the encoder.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
