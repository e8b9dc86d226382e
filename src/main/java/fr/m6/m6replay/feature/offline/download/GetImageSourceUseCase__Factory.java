/*
 * Creates a GetImageSourceUseCase for the Toothpick injector around the disk cache bound under the
 * OfflineImageCache name.
 */
package fr.m6.m6replay.feature.offline.download;

import app.disk.cache.DiskCache;

import toothpick.Factory;
import toothpick.Scope;

public final class GetImageSourceUseCase__Factory implements Factory<GetImageSourceUseCase> {
  @Override
  public GetImageSourceUseCase createInstance(Scope scope) {
    // A DiskCache lookup without the name would not match this binding. The name must stay
    // identical to the one used by the DownloadImageUseCase and DeleteImageUseCase factories so
    // that all three resolve the same binding.
    DiskCache cache = getTargetScope(scope).getInstance(DiskCache.class, "fr.m6.m6replay.feature.offline.inject.OfflineImageCache");
    return new GetImageSourceUseCase(cache);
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
