/*
 * Creates a SaveLayoutDownloadUseCase for the Toothpick injector from six collaborators resolved
 * in the requesting scope: storage, player metadata extraction, the session and section-code
 * sources, the asset manager and image synchronisation. ExtractPlayerMetadataUseCase is built by
 * its factory in this package and needs nothing further. DownloadDatabaseLocalVideoUseCase
 * receives the result, so every binding listed here must be reachable wherever that use case is
 * resolved.
 */
package fr.m6.m6replay.feature.offline.download;

import fr.m6.m6replay.media.manager.AssetManager;

import app.navigation.model.SectionCodeSource;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class SaveLayoutDownloadUseCase__Factory implements Factory<SaveLayoutDownloadUseCase> {
  @Override
  public SaveLayoutDownloadUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    StorageDatabase storageDatabase = targetScope.getInstance(StorageDatabase.class);
    ExtractPlayerMetadataUseCase extractPlayerMetadataUseCase = targetScope.getInstance(ExtractPlayerMetadataUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    SectionCodeSource sectionCodeSource = targetScope.getInstance(SectionCodeSource.class);
    AssetManager assetManager = targetScope.getInstance(AssetManager.class);
    // DeleteDatabaseLocalVideoUseCase receives this same SynchronizeImagesUseCase type, so saving
    // and deleting share the image synchronisation class.
    SynchronizeImagesUseCase synchronizeImagesUseCase = targetScope.getInstance(SynchronizeImagesUseCase.class);
    return new SaveLayoutDownloadUseCase(storageDatabase, extractPlayerMetadataUseCase, sessionSource, sectionCodeSource, assetManager, synchronizeImagesUseCase);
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
