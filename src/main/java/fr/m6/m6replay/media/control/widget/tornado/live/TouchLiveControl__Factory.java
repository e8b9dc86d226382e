/*
 * Builds a new TouchLiveControl each time Toothpick asks for one, resolving its seven constructor
 * arguments from the scope passed to createInstance. Every annotation flag returns false, so
 * Toothpick neither caches the result nor ties it to a particular scope.
 */
package fr.m6.m6replay.media.control.widget.tornado.live;

import fr.m6.m6replay.media.control.brightness.BrightnessControlHandler;
import fr.m6.m6replay.media.control.volume.VolumeControlHandler;

import app.navigation.model.NavigationContextProvider;

import toothpick.Factory;
import toothpick.Scope;

import app.config3.RemoteConfig;

import app.events.ExtendedBagTrackingCallback;

import launcher.NavigationRequestLauncher;

public final class TouchLiveControl__Factory implements Factory<TouchLiveControl> {
  @Override
  public TouchLiveControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Scope itself is requested like any other dependency, so the control gets whatever object
    // targetScope binds to Scope.class.
    Scope scope1 = targetScope.getInstance(Scope.class);
    RemoteConfig remoteConfig = targetScope.getInstance(RemoteConfig.class);
    BrightnessControlHandler brightnessControlHandler = targetScope.getInstance(BrightnessControlHandler.class);
    VolumeControlHandler volumeControlHandler = targetScope.getInstance(VolumeControlHandler.class);
    ExtendedBagTrackingCallback extendedBagTrackingCallback = targetScope.getInstance(ExtendedBagTrackingCallback.class);
    NavigationContextProvider navigationContextProvider = targetScope.getInstance(NavigationContextProvider.class);
    NavigationRequestLauncher navigationRequestLauncher = targetScope.getInstance(NavigationRequestLauncher.class);
    // If any lookup above throws, no control is built; the arguments are positional, so they must
    // follow TouchLiveControl's constructor order.
    return new TouchLiveControl(
       scope1
      , remoteConfig
      , brightnessControlHandler
      , volumeControlHandler
      , extendedBagTrackingCallback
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
