/*
 * Assembles an ExoPlayerVideoDownloader from ten dependencies found in the caller's scope:
 * Context, ExoPlayer's HTTP data source factory and DownloadManager, four download use cases,
 * device settings, a log callback and a provider for the Widevine DRM callback. Nine are resolved
 * eagerly here; only the DRM callback is held behind a Provider. No flag is set, so each request
 * produces a new downloader.
 */
package fr.m6.m6replay.media.download;

import android.content.Context;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import javax.inject.Provider;

import fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager;
import fr.m6.m6replay.media.download.usecases.GetDownloadRequestUseCase;
import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase;
import fr.m6.m6replay.media.download.usecases.GetDownloadUseCase;
import fr.m6.m6replay.media.download.usecases.GetDownloadsStatusUseCase;
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback;

import toothpick.Factory;
import toothpick.Scope;

import com.google.android.exoplayer2.offline.DownloadManager;

import app.events.LogCallback;

public final class ExoPlayerVideoDownloader__Factory implements Factory<ExoPlayerVideoDownloader> {
  @Override
  public ExoPlayerVideoDownloader createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // HttpDataSource.Factory is a nested ExoPlayer interface, so the binding is keyed by that
    // nested type.
    HttpDataSource.Factory httpDataSourceFactory = targetScope.getInstance(HttpDataSource.Factory.class);
    // The lookup key is ExoPlayer's offline DownloadManager, the same key VideoDownloaderService's
    // member injector uses for its appDownloadManager field.
    DownloadManager appDownloadManager = targetScope.getInstance(DownloadManager.class);
    GetDownloadStatusUseCase getDownloadStatusUseCase = targetScope.getInstance(GetDownloadStatusUseCase.class);
    GetDownloadsStatusUseCase getDownloadsStatusUseCase = targetScope.getInstance(GetDownloadsStatusUseCase.class);
    GetDownloadRequestUseCase getDownloadRequestUseCase = targetScope.getInstance(GetDownloadRequestUseCase.class);
    GetDownloadUseCase getDownloadUseCase = targetScope.getInstance(GetDownloadUseCase.class);
    DeviceSettingsPreferencesManager deviceSettingsPreferencesManager = targetScope.getInstance(DeviceSettingsPreferencesManager.class);
    LogCallback logCallback = targetScope.getInstance(LogCallback.class);
    // getProvider hands back a Provider instead of an instance, so the DRM callback itself is not
    // constructed during createInstance.
    Provider provider = targetScope.getProvider(WidevineDrmTodayMediaDrmCallback.class);
    return new ExoPlayerVideoDownloader(
       context
      , httpDataSourceFactory
      , appDownloadManager
      , getDownloadStatusUseCase
      , getDownloadsStatusUseCase
      , getDownloadRequestUseCase
      , getDownloadUseCase
      , deviceSettingsPreferencesManager
      , logCallback
      , provider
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
