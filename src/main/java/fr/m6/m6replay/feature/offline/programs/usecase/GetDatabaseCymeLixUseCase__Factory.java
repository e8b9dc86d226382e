/*
 * Builds a GetDatabaseCymeLixUseCase for Toothpick around the StorageDatabase found in the
 * requesting scope, creating a new use case per request since no caching flag is set.
 */
package fr.m6.m6replay.feature.offline.programs.usecase;

import storage.StorageDatabase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDatabaseCymeLixUseCase__Factory implements Factory<GetDatabaseCymeLixUseCase> {
  @Override
  public GetDatabaseCymeLixUseCase createInstance(Scope scope) {
    // Scope lookup and construction are folded into one expression; whether the database itself is
    // shared depends on how StorageDatabase is bound.
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new GetDatabaseCymeLixUseCase(storageDatabase);
  }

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
