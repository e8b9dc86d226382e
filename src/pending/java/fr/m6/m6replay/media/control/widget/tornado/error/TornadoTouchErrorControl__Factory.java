/*
 * Lets Toothpick create a TornadoTouchErrorControl. It has no dependencies, so createInstance
 * ignores the scope and calls the no-argument constructor.
 */
package fr.m6.m6replay.media.control.widget.tornado.error;

import toothpick.Factory;
import toothpick.Scope;

public final class TornadoTouchErrorControl__Factory implements Factory<TornadoTouchErrorControl> {
  @Override
  public TornadoTouchErrorControl createInstance(Scope scope) {
    return new TornadoTouchErrorControl();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The flags all report false, so the binding carries no singleton, releasable or scope
   * annotation.
   */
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
