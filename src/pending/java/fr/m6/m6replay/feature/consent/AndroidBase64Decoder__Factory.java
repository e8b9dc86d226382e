/*
 * Creates an AndroidBase64Decoder with its no-argument constructor, so nothing is read from the
 * scope.
 */
package fr.m6.m6replay.feature.consent;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidBase64Decoder__Factory implements Factory<AndroidBase64Decoder> {
  @Override public AndroidBase64Decoder createInstance(Scope scope) {
    return new AndroidBase64Decoder();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, declaring no singleton, scope or releasable annotation for the
   * decoder.
   */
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
