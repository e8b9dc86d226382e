/*
 * Creates a TouchCastControl from six scope-bound dependencies covering remote config, device
 * info, the cast controller, track labels, track listening and navigation context. Unlike the live
 * and SydaNix factories, it passes no Scope to the control. Every flag is false, so the control is
 * rebuilt on each request.
 */
package fr.m6.m6replay.media.control.widget.tornado.cast.view;

import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TracksLabelFactory;

import app.policy.DeviceInfo;

import app.player.tracks.PlayerTrackListener;

import toothpick.Factory;
import toothpick.Scope;

import app.config3.RemoteConfig;

import app.navigation.model.NavigationContextProvider;

public final class TouchCastControl__Factory implements Factory<TouchCastControl> {
  @Override
  public TouchCastControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RemoteConfig remoteConfig = targetScope.getInstance(RemoteConfig.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    CastController castController = targetScope.getInstance(CastController.class);
    TracksLabelFactory tracksLabelFactory = targetScope.getInstance(TracksLabelFactory.class);
    PlayerTrackListener playerTrackListener = targetScope.getInstance(PlayerTrackListener.class);
    NavigationContextProvider navigationContextProvider = targetScope.getInstance(NavigationContextProvider.class);
    // The six values are passed by position in the constructor's declared order; the lookup order
    // above only decides which missing binding is reported first.
    return new TouchCastControl(
       remoteConfig
      , deviceInfo
      , castController
      , tracksLabelFactory
      , playerTrackListener
      , navigationContextProvider
    );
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
