/*
 * Toothpick factory for TouchClipControl that uses constructor injection followed by member
 * injection. createInstance resolves a ReplayCastabilityUseCase from the calling scope and passes
 * it to the constructor. It then injects the SimpleVideoControl fields into the new control, which
 * is a new instance on each call. No singleton, releasable or scope annotation is declared.
 */
package fr.m6.m6replay.media.control.widget;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TouchClipControl__Factory implements Factory<TouchClipControl> {
  private MemberInjector<fr.m6.m6replay.widget.SimpleVideoControl> memberInjector = new fr.m6.m6replay.widget.SimpleVideoControl__MemberInjector();

  @Override public TouchClipControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The use case comes from the same scope that member injection uses afterwards.
    fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase replayCastabilityUseCase = targetScope.getInstance(fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase.class);
    TouchClipControl instance = new TouchClipControl(replayCastabilityUseCase);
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
