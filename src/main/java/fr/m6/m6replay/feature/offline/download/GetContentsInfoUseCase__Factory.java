/*
 * Creates a GetContentsInfoUseCase for the Toothpick injector around the StorageDatabase of the
 * requesting scope, with one new instance per call.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class GetContentsInfoUseCase__Factory implements Factory<GetContentsInfoUseCase> {
  @Override
  public GetContentsInfoUseCase createInstance(Scope scope) {
    // DefaultDownloadManager gets its GetContentsInfoUseCase through this factory, so the database
    // must be reachable from whatever scope builds the manager.
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new GetContentsInfoUseCase(storageDatabase);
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
