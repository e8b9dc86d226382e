/*
 * Toothpick factory for LegacyTouchClipControl. createInstance resolves a ReplayCastabilityUseCase
 * from the scope and passes it to the constructor, then runs the LegacySimpleTouchControl member
 * injector on the new object. Because injection follows construction, the injected fields are not
 * yet set while the constructor runs. The target scope is the scope passed in, and every
 * annotation flag is false, so each call yields a new instance.
 */
package fr.m6.m6replay.media.control.widget;

import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.m6.m6replay.widget.LegacySimpleTouchControl__MemberInjector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyTouchClipControl__Factory implements Factory<LegacyTouchClipControl> {
  private MemberInjector<LegacySimpleTouchControl> memberInjector = new LegacySimpleTouchControl__MemberInjector();

  @Override
  public LegacyTouchClipControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ReplayCastabilityUseCase replayCastabilityUseCase = targetScope.getInstance(ReplayCastabilityUseCase.class);
    LegacyTouchClipControl legacyTouchClipControl = new LegacyTouchClipControl(replayCastabilityUseCase);
    memberInjector.inject(legacyTouchClipControl, targetScope);
    return legacyTouchClipControl;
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
