/*
 * Builds LegacyTouchAdControl objects for Toothpick. createInstance calls the no-argument
 * constructor and then fills fields with LegacySimpleTouchControl's member injector, so only
 * fields marked for injection in that superclass are set. getTargetScope keeps the caller's scope
 * and every annotation query answers false, so each request gets a new, unscoped control.
 */
package fr.m6.m6replay.media.control.widget;

import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.m6.m6replay.widget.LegacySimpleTouchControl__MemberInjector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class LegacyTouchAdControl__Factory implements Factory<fr.m6.m6replay.media.control.widget.LegacyTouchAdControl> {
  private MemberInjector<LegacySimpleTouchControl> memberInjector = new LegacySimpleTouchControl__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.control.widget.LegacyTouchAdControl createInstance(Scope scope) {
    scope = getTargetScope(scope);
    fr.m6.m6replay.media.control.widget.LegacyTouchAdControl target = new fr.m6.m6replay.media.control.widget.LegacyTouchAdControl();
    // Injection happens after construction, so the constructor cannot use any injected field.
    memberInjector.inject(target, scope);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
