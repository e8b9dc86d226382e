/*
 * Toothpick factory that creates a new NoAnimationSideViewPresenter on each request, with no
 * dependencies. Every annotation flag is false, so the instance is neither cached nor bound to a
 * scope.
 */
package fr.m6.m6replay.media.anim.sideview;

import toothpick.Factory;
import toothpick.Scope;

public final class NoAnimationSideViewPresenter__Factory implements Factory<NoAnimationSideViewPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public NoAnimationSideViewPresenter createInstance(Scope scope) {
    // The base constructor creates a Handler, so requests must come from a thread that has a
    // Looper.
    return new NoAnimationSideViewPresenter();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
