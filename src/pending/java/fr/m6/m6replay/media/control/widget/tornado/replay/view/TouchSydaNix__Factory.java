/*
 * Builds a TouchSydaNix from eleven dependencies resolved in the caller's scope: a Scope, item
 * tracking and ad callbacks, remote config, replay labels, brightness and volume handlers,
 * persistent-icon and content-advisory handlers, and the navigation provider and launcher.
 * Compared with TouchLiveControl's factory it adds the ad callback, labels, icons and advisory
 * handlers, and takes an item tracking callback where that one takes an extended bag tracking
 * callback.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view;

import fr.m6.m6replay.media.control.brightness.BrightnessControlHandler;
import fr.m6.m6replay.media.control.viewmodel.ContentAdvisoryHandler;
import fr.m6.m6replay.media.control.viewmodel.PersistentIconsHandler;
import fr.m6.m6replay.media.control.volume.VolumeControlHandler;

import brinelia.ReplayLabels;

import toothpick.Factory;
import toothpick.Scope;

import app.events.AdCallback;

import app.events.ItemTrackingCallback;

import app.config3.RemoteConfig;

import app.navigation.model.NavigationContextProvider;

import launcher.NavigationRequestLauncher;

/**
 * A fresh TouchSydaNix on each request. Every annotation flag is false, so Toothpick does
 * not cache it or attach it to a scope.
 */
public final class TouchSydaNix__Factory implements Factory<TouchSydaNix> {
  @Override
  public TouchSydaNix createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Requested like any other type, so the Scope handed over is whatever targetScope binds to
    // Scope.class.
    Scope scope1 = targetScope.getInstance(Scope.class);
    // If any of these lookups throws, the exception leaves createInstance and no TouchSydaNix is
    // built.
    ItemTrackingCallback itemTrackingCallback = targetScope.getInstance(ItemTrackingCallback.class);
    AdCallback adCallback = targetScope.getInstance(AdCallback.class);
    RemoteConfig remoteConfig = targetScope.getInstance(RemoteConfig.class);
    ReplayLabels replayLabels = targetScope.getInstance(ReplayLabels.class);
    BrightnessControlHandler brightnessControlHandler = targetScope.getInstance(BrightnessControlHandler.class);
    VolumeControlHandler volumeControlHandler = targetScope.getInstance(VolumeControlHandler.class);
    PersistentIconsHandler persistentIconsHandler = targetScope.getInstance(PersistentIconsHandler.class);
    ContentAdvisoryHandler contentAdvisoryHandler = targetScope.getInstance(ContentAdvisoryHandler.class);
    NavigationContextProvider navigationContextProvider = targetScope.getInstance(NavigationContextProvider.class);
    NavigationRequestLauncher navigationRequestLauncher = targetScope.getInstance(NavigationRequestLauncher.class);
    // Eleven arguments are passed by position. This list must follow TouchSydaNix's
    // constructor order, since only differing types would make a mismatch fail to compile.
    return new TouchSydaNix(
       scope1
      , itemTrackingCallback
      , adCallback
      , remoteConfig
      , replayLabels
      , brightnessControlHandler
      , volumeControlHandler
      , persistentIconsHandler
      , contentAdvisoryHandler
      , navigationContextProvider
      , navigationRequestLauncher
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
