/*
 * Returns a new TouchErrorControl with no dependencies on every call. createInstance never reads
 * its scope argument, so getTargetScope plays no part in building it, and no flag enables caching.
 */
package fr.m6.m6replay.media.control.widget.tornado.error;

import toothpick.Factory;
import toothpick.Scope;

public final class TouchErrorControl__Factory implements Factory<TouchErrorControl> {
  @Override
  public TouchErrorControl createInstance(Scope scope) {
    return new TouchErrorControl(
    );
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
