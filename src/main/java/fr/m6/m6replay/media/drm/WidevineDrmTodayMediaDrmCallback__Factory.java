/*
 * Constructs WidevineDrmTodayMediaDrmCallback by resolving six collaborators from the requesting
 * scope and passing them in constructor order: an HttpDataSource.Factory, the RemoteConfig, three
 * upfront-token use cases and an IdentityStrategy. The two download use-case factories ask for
 * this type only through a Provider, so for them this createInstance runs only when they call
 * get(). Every annotation flag is false, so each call produces a separate callback.
 */
package fr.m6.m6replay.media.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import fr.m6.m6replay.feature.drm.usecase.GetLayoutUpfrontTokenUseCase;
import fr.m6.m6replay.feature.drm.usecase.GetLiveUpfrontTokenUseCase;
import fr.m6.m6replay.feature.drm.usecase.GetVideoUpfrontTokenUseCase;

import toothpick.Factory;
import toothpick.Scope;

import device.identity.IdentityStrategy;

import app.config3.RemoteConfig;

public final class WidevineDrmTodayMediaDrmCallback__Factory implements Factory<WidevineDrmTodayMediaDrmCallback> {
  @Override public WidevineDrmTodayMediaDrmCallback createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // CacheDataSourceFactoryProvider's factory requests this same HttpDataSource.Factory type, so
    // whatever this scope binds for it serves both.
    HttpDataSource.Factory datasourceFactory = targetScope.getInstance(HttpDataSource.Factory.class);
    RemoteConfig remoteConfig = targetScope.getInstance(RemoteConfig.class);
    GetVideoUpfrontTokenUseCase getVideoUpfrontTokenUseCase = targetScope.getInstance(GetVideoUpfrontTokenUseCase.class);
    GetLiveUpfrontTokenUseCase getLiveUpfrontTokenUseCase = targetScope.getInstance(GetLiveUpfrontTokenUseCase.class);
    GetLayoutUpfrontTokenUseCase getLayoutUpfrontTokenUseCase = targetScope.getInstance(GetLayoutUpfrontTokenUseCase.class);
    IdentityStrategy identityStrategy = targetScope.getInstance(IdentityStrategy.class);
    // If any of the six lookups above cannot be resolved, the call stops before this constructor
    // runs, so no partly built callback is returned.
    WidevineDrmTodayMediaDrmCallback widevineDrmTodayMediaDrmCallback = new WidevineDrmTodayMediaDrmCallback(datasourceFactory, remoteConfig, getVideoUpfrontTokenUseCase, getLiveUpfrontTokenUseCase, getLayoutUpfrontTokenUseCase, identityStrategy);
    return widevineDrmTodayMediaDrmCallback;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
