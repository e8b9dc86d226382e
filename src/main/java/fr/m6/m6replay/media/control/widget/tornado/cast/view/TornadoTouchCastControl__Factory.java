/*
 * Toothpick factory that builds a TornadoTouchCastControl by fetching five dependencies from the
 * caller's scope and passing them to its constructor in parameter order. Unlike the ad control's
 * factory, it has no member injection step afterwards, so the constructor alone receives
 * everything. Because getTargetScope returns its argument and every annotation query answers
 * false, each call resolves from the given scope and produces a fresh control that Toothpick does
 * not keep.
 */
package fr.m6.m6replay.media.control.widget.tornado.cast.view;

import fr.m6.m6replay.component.navigation.NavigationContextConsumer;
import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TracksLabelFactory;
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManager;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class TornadoTouchCastControl__Factory implements Factory<TornadoTouchCastControl> {
  @Override public TornadoTouchCastControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AppManager appManager = targetScope.getInstance(AppManager.class);
    CastController castController = targetScope.getInstance(CastController.class);
    TracksLabelFactory tracksLabelFactory = targetScope.getInstance(TracksLabelFactory.class);
    PreferredTracksManager preferredTracksManager = targetScope.getInstance(PreferredTracksManager.class);
    NavigationContextConsumer navigationContextConsumer = targetScope.getInstance(NavigationContextConsumer.class);
    // The argument order must match the constructor's parameter order exactly; no other wiring
    // happens after construction.
    return new TornadoTouchCastControl(appManager, castController, tracksLabelFactory, preferredTracksManager, navigationContextConsumer);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false, marking the control as neither singleton, releasable nor
   * scope-bound.
   */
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
