/*
 * Creates a GetPlayerContentUseCase for the Toothpick injector around the StorageDatabase resolved
 * in the requesting scope, with a new instance per call.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class GetPlayerContentUseCase__Factory implements Factory<GetPlayerContentUseCase> {
  @Override
  public GetPlayerContentUseCase createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so this instance is not tied to the root scope
    // the way SingleAccountDownloadsEnforcer is.
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new GetPlayerContentUseCase(storageDatabase);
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
