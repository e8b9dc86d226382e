/*
 * Creates a HasDownloadsUseCase for the Toothpick injector around the StorageDatabase resolved in
 * the requesting scope.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class HasDownloadsUseCase__Factory implements Factory<HasDownloadsUseCase> {
  @Override
  public HasDownloadsUseCase createInstance(Scope scope) {
    // Like the other database-backed use cases in this package, it asks for the database by class
    // alone, with no name, so all of them resolve the same unnamed binding.
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new HasDownloadsUseCase(storageDatabase);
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
