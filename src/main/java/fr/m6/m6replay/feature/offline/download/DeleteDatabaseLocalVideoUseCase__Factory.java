/*
 * Creates a DeleteDatabaseLocalVideoUseCase for the Toothpick injector from the StorageDatabase
 * and a SynchronizeImagesUseCase taken from the requesting scope. No singleton or scope flag is
 * set, so every call makes a new instance.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class DeleteDatabaseLocalVideoUseCase__Factory implements Factory<DeleteDatabaseLocalVideoUseCase> {
  @Override
  public DeleteDatabaseLocalVideoUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    StorageDatabase storageDatabase = targetScope.getInstance(StorageDatabase.class);
    // SaveLayoutDownloadUseCase receives this same type, so saving and deleting a local video both
    // depend on image synchronisation.
    SynchronizeImagesUseCase synchronizeImagesUseCase = targetScope.getInstance(SynchronizeImagesUseCase.class);
    return new DeleteDatabaseLocalVideoUseCase(storageDatabase, synchronizeImagesUseCase);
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
