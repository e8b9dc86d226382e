/*
 * Creates a DeleteImageUseCase for the Toothpick injector around the disk cache bound under the
 * OfflineImageCache name.
 */
package fr.m6.m6replay.feature.offline.download;

import app.disk.cache.DiskCache;

import toothpick.Factory;
import toothpick.Scope;

public final class DeleteImageUseCase__Factory implements Factory<DeleteImageUseCase> {
  @Override
  public DeleteImageUseCase createInstance(Scope scope) {
    // The named lookup selects the same binding that DownloadImageUseCase and
    // GetImageSourceUseCase receive. An unnamed DiskCache lookup would match a different binding.
    DiskCache cache = getTargetScope(scope).getInstance(DiskCache.class, "fr.m6.m6replay.feature.offline.inject.OfflineImageCache");
    return new DeleteImageUseCase(cache);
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
