/*
 * Toothpick factory that creates a new AssetManager each time from a DrmTypeManager, a Context and
 * an AssetConfigProvider, all looked up in the scope passed in.
 */
package fr.m6.m6replay.media.manager;

import android.content.Context;

import fr.m6.m6replay.feature.drm.DrmTypeManager;
import fr.m6.m6replay.provider.AssetConfigProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AssetManager__Factory implements Factory<fr.m6.m6replay.media.manager.AssetManager> {
  @Override
  public fr.m6.m6replay.media.manager.AssetManager createInstance(Scope scope) {
    // getTargetScope returns its argument, so dependencies resolve in the caller's scope.
    Scope targetScope = getTargetScope(scope);
    DrmTypeManager drmTypeManager_fr_m6_m6replay_feature_drm_DrmTypeManager = targetScope.getInstance(fr.m6.m6replay.feature.drm.DrmTypeManager.class);
    Context context_Context = targetScope.getInstance(android.content.Context.class);
    AssetConfigProvider assetConfigProvider_fr_m6_m6replay_provider_AssetConfigProvider = targetScope.getInstance(fr.m6.m6replay.provider.AssetConfigProvider.class);
    // Arguments follow the constructor's order: DRM type manager, then context, then config
    // provider.
    fr.m6.m6replay.media.manager.AssetManager assetManager = new fr.m6.m6replay.media.manager.AssetManager(drmTypeManager_fr_m6_m6replay_feature_drm_DrmTypeManager, context_Context, assetConfigProvider_fr_m6_m6replay_provider_AssetConfigProvider);
    return assetManager;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * This and the other flags all return false, so the binding is marked neither singleton,
   * releasable nor scoped.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
