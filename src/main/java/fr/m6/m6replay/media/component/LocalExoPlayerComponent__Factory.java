/*
 * Builds LocalExoPlayerComponent objects for Toothpick. createInstance looks up seven dependencies
 * in the scope it is given: the context, remote config, track selector, bandwidth meter, cache
 * data source factory, download manager and error logger. It passes them to the constructor in
 * that order. getTargetScope hands back the same scope, so every lookup happens where the request
 * was made. All five annotation queries answer false, which marks the class as unscoped, not a
 * singleton and not releasable, so each request runs createInstance and yields a new component.
 */
package fr.m6.m6replay.media.component;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import app.config3.RemoteConfig;

import com.google.android.exoplayer2.offline.DownloadManager;

import app.account.ErrorLogger;

import toothpick.Factory;
import toothpick.Scope;

import app.player.tracks.TrackSelector;

@SuppressWarnings("all")
public final class LocalExoPlayerComponent__Factory implements Factory<fr.m6.m6replay.media.component.LocalExoPlayerComponent> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.component.LocalExoPlayerComponent createInstance(Scope scope) {
    // Resolving through getTargetScope first ties the lookups to whatever scope that method picks;
    // here it is the caller's own scope.
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    RemoteConfig config = scope.getInstance(RemoteConfig.class);
    TrackSelector trackPreferences = scope.getInstance(TrackSelector.class);
    DefaultBandwidthMeter meter = scope.getInstance(DefaultBandwidthMeter.class);
    CacheDataSource.Factory factory = scope.getInstance(CacheDataSource.Factory.class);
    DownloadManager manager = scope.getInstance(DownloadManager.class);
    ErrorLogger stackTraceReporter = scope.getInstance(ErrorLogger.class);
    return new fr.m6.m6replay.media.component.LocalExoPlayerComponent(context, config, trackPreferences, meter, factory, manager, stackTraceReporter);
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
