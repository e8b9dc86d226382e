/*
 * Supplies a new DeleteContentUseCase to the Toothpick injector on each request, built around the
 * StorageDatabase found in the requesting scope.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class DeleteContentUseCase__Factory implements Factory<DeleteContentUseCase> {
  @Override
  public DeleteContentUseCase createInstance(Scope scope) {
    // getTargetScope hands back the caller's scope unchanged, so the database binding must be
    // visible from that scope or from one of its parents.
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new DeleteContentUseCase(storageDatabase);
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
