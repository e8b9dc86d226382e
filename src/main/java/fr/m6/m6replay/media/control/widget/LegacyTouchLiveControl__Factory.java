/*
 * Toothpick factory for LegacyTouchLiveControl. createInstance resolves a LiveCastabilityUseCase
 * from the scope and passes it to the constructor, then runs the LegacySimpleTouchControl member
 * injector on the new object. Because injection follows construction, the injected fields are not
 * yet set while the constructor runs. The target scope is the scope passed in, and every
 * annotation flag is false, so each call yields a new instance.
 */
package fr.m6.m6replay.media.control.widget;

import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.m6.m6replay.widget.LegacySimpleTouchControl__MemberInjector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyTouchLiveControl__Factory implements Factory<LegacyTouchLiveControl> {
  private MemberInjector<LegacySimpleTouchControl> memberInjector = new LegacySimpleTouchControl__MemberInjector();

  @Override
  public LegacyTouchLiveControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LiveCastabilityUseCase liveCastabilityUseCase = targetScope.getInstance(LiveCastabilityUseCase.class);
    LegacyTouchLiveControl legacyTouchLiveControl = new LegacyTouchLiveControl(liveCastabilityUseCase);
    memberInjector.inject(legacyTouchLiveControl, targetScope);
    return legacyTouchLiveControl;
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
