/*
 * Toothpick factory that builds a LegacyTouchErrorControl through its no-argument constructor,
 * with nothing resolved from the scope and no member injection. Every annotation flag returns
 * false, so no scope or singleton caching applies and each createInstance call builds a new
 * control.
 */
package fr.m6.m6replay.media.control.widget;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyTouchErrorControl__Factory implements Factory<LegacyTouchErrorControl> {
  @Override
  public LegacyTouchErrorControl createInstance(Scope scope) {
    LegacyTouchErrorControl legacyTouchErrorControl = new LegacyTouchErrorControl();
    return legacyTouchErrorControl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
