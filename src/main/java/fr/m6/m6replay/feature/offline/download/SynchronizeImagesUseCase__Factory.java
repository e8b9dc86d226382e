/*
 * Builds a SynchronizeImagesUseCase for Toothpick by looking up a StorageDatabase and a
 * ListChangeListener in the requesting scope and passing them to its constructor.
 */
package fr.m6.m6replay.feature.offline.download;

import storage.StorageDatabase;

import app.concurrent3.ListChangeListener;

import toothpick.Factory;
import toothpick.Scope;

public final class SynchronizeImagesUseCase__Factory implements Factory<SynchronizeImagesUseCase> {
  @Override
  public SynchronizeImagesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    StorageDatabase storageDatabase = targetScope.getInstance(StorageDatabase.class);
    ListChangeListener listChangeListener = targetScope.getInstance(ListChangeListener.class);
    // Arguments go in constructor order, and both lookups run in the requesting scope because
    // getTargetScope returns it unchanged.
    return new SynchronizeImagesUseCase(storageDatabase, listChangeListener);
  }

  /**
   * With all five flags false, the type is unscoped, so each request builds a fresh instance.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
