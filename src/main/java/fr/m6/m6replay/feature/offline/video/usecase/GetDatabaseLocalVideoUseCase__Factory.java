/*
 * Supplies GetDatabaseLocalVideoUseCase, built from the StorageDatabase resolved in whatever scope
 * made the request. Nothing is cached, so each request builds a new use case.
 */
package fr.m6.m6replay.feature.offline.video.usecase;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class GetDatabaseLocalVideoUseCase__Factory implements Factory<GetDatabaseLocalVideoUseCase> {
  @Override
  public GetDatabaseLocalVideoUseCase createInstance(Scope scope) {
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new GetDatabaseLocalVideoUseCase(storageDatabase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the caller's scope means the StorageDatabase lookup starts there and moves up
    // through parent scopes, so a child-scope binding wins over a root one.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
