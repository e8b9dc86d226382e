/*
 * Builds a TornadoTouchClipControl for the Toothpick dependency injector. It takes the replay
 * castability use case and the navigation context consumer from the given scope, constructs the
 * control with them, and then injects the members declared on SimpleVideoControl. Every annotation
 * flag returns false, so the factory reports no singleton, releasable or scope annotation.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view;

import fr.m6.m6replay.component.navigation.NavigationContextConsumer;
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase;
import fr.m6.m6replay.widget.SimpleVideoControl;
import fr.m6.m6replay.widget.SimpleVideoControl__MemberInjector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TornadoTouchClipControl__Factory implements Factory<TornadoTouchClipControl> {
  /**
   * Typed to the SimpleVideoControl supertype, so only that class's injectable members are set on
   * the clip control.
   */
  @SuppressWarnings("unchecked")
  private MemberInjector<SimpleVideoControl> memberInjector = new SimpleVideoControl__MemberInjector();

  @Override
  public TornadoTouchClipControl createInstance(Scope scope) {
    // The target scope is the incoming scope itself.
    Scope targetScope = getTargetScope(scope);
    ReplayCastabilityUseCase replayCastabilityUseCase0 = targetScope.getInstance(ReplayCastabilityUseCase.class);
    NavigationContextConsumer navigationContextConsumer1 = targetScope.getInstance(NavigationContextConsumer.class);
    fr.m6.m6replay.media.control.widget.tornado.replay.view.TornadoTouchClipControl tornadoTouchClipControl = new fr.m6.m6replay.media.control.widget.tornado.replay.view.TornadoTouchClipControl(replayCastabilityUseCase0, navigationContextConsumer1);
    // Member injection follows construction, so those members are not available inside the
    // constructor.
    memberInjector.inject(tornadoTouchClipControl, targetScope);
    return tornadoTouchClipControl;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
