/*
 * Creates an AndroidBase64Encoder from its no-argument constructor, and createInstance resolves
 * nothing from the scope.
 */
package fr.m6.m6replay.feature.consent;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidBase64Encoder__Factory implements Factory<AndroidBase64Encoder> {
  @Override public AndroidBase64Encoder createInstance(Scope scope) {
    return new AndroidBase64Encoder();
  }

  /**
   * The requesting scope is returned as the target scope, the same as for the decoder factory.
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
