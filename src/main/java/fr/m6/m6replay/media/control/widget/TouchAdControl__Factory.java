/*
 * Toothpick factory that builds a TouchAdControl with its no-argument constructor and then fills
 * the injectable fields SimpleVideoControl declares, using the scope it was called with. Every
 * flag method returns false, so the factory declares no singleton, releasable or scope annotation,
 * and createInstance makes a new control on each call.
 */
package fr.m6.m6replay.media.control.widget;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TouchAdControl__Factory implements Factory<TouchAdControl> {
  private MemberInjector<fr.m6.m6replay.widget.SimpleVideoControl> memberInjector = new fr.m6.m6replay.widget.SimpleVideoControl__MemberInjector();

  @Override public TouchAdControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TouchAdControl instance = new TouchAdControl();
    memberInjector.inject(instance, targetScope);
    return instance;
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
