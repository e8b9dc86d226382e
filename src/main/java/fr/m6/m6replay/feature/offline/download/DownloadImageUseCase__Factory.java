/*
 * Creates a DownloadImageUseCase for the Toothpick injector from an HTTP client, an image URL use
 * case and the offline image disk cache, all taken from the requesting scope.
 */
package fr.m6.m6replay.feature.offline.download;

import app.disk.cache.DiskCache;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class DownloadImageUseCase__Factory implements Factory<DownloadImageUseCase> {
  @Override
  public DownloadImageUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The OkHttpClient comes from the binding named OfflineImageOkHttpClient, not a default client.
    // Without the name, a different binding would resolve, or none.
    OkHttpClient client = targetScope.getInstance(OkHttpClient.class, "fr.m6.m6replay.feature.offline.inject.OfflineImageOkHttpClient");
    // GetImageUrlUseCase has no dependencies, so its factory just constructs it.
    GetImageUrlUseCase getImageUrlUseCase = targetScope.getInstance(GetImageUrlUseCase.class);
    // Uses the same OfflineImageCache name as the DeleteImageUseCase and GetImageSourceUseCase
    // factories, so all three resolve one named binding.
    DiskCache cache = targetScope.getInstance(DiskCache.class, "fr.m6.m6replay.feature.offline.inject.OfflineImageCache");
    return new DownloadImageUseCase(client, getImageUrlUseCase, cache);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
}
