/*
 * Toothpick factory for TouchErrorControl that only calls the no-argument constructor, with no
 * member injection, and returns a new instance on each call. It uses the calling scope as is and
 * declares no singleton, releasable or scope annotation.
 */
package fr.m6.m6replay.media.control.widget;

import toothpick.Factory;
import toothpick.Scope;

public final class TouchErrorControl__Factory implements Factory<TouchErrorControl> {
  @Override public TouchErrorControl createInstance(Scope scope) {
    return new TouchErrorControl();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

}
