/*
 * Builds UriExoPlayerComponent objects for Toothpick by resolving eight constructor arguments from
 * the requesting scope and passing them in order. Seven are instances, including an HTTP data
 * source factory and a DAI plugin factory. The Widevine DRM callback comes as a Provider instead,
 * so no callback is created while the component is built and the component can ask for one when it
 * needs it. getTargetScope returns its argument and every annotation query answers false, so the
 * class is unscoped and each request makes a new component.
 */
package fr.m6.m6replay.media.component;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.config3.RemoteConfig;

import player.DaiPluginFactory;

import javax.inject.Provider;

import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback;

import app.account.ErrorLogger;

import toothpick.Factory;
import toothpick.Scope;

import app.player.tracks.TrackSelector;

@SuppressWarnings("all")
public final class UriExoPlayerComponent__Factory implements Factory<fr.m6.m6replay.media.component.UriExoPlayerComponent> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.component.UriExoPlayerComponent createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    RemoteConfig playerConfig = scope.getInstance(RemoteConfig.class);
    TrackSelector trackPreferences = scope.getInstance(TrackSelector.class);
    DefaultBandwidthMeter meter = scope.getInstance(DefaultBandwidthMeter.class);
    HttpDataSource.Factory httpDataSourceFactory = scope.getInstance(HttpDataSource.Factory.class);
    DaiPluginFactory daiPluginFactory = scope.getInstance(DaiPluginFactory.class);
    // The provider is cast to the raw Provider type the constructor takes; the callback is
    // resolved only when get() is called on it, not here.
    Provider mediaDrmCallbackProvider = (Provider) scope.getProvider(WidevineDrmTodayMediaDrmCallback.class);
    ErrorLogger stackTraceReporter = scope.getInstance(ErrorLogger.class);
    return new fr.m6.m6replay.media.component.UriExoPlayerComponent(context, playerConfig, trackPreferences, meter, httpDataSourceFactory, daiPluginFactory, mediaDrmCallbackProvider, stackTraceReporter);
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
