/*
 * Creates a GetContentIdsFromOtherAccountsUseCase for the Toothpick injector around the
 * StorageDatabase of the requesting scope.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import storage.StorageDatabase;

public final class GetContentIdsFromOtherAccountsUseCase__Factory implements Factory<GetContentIdsFromOtherAccountsUseCase> {
  @Override
  public GetContentIdsFromOtherAccountsUseCase createInstance(Scope scope) {
    // SingleAccountDownloadsEnforcer asks for this use case from the root scope, so in that case
    // the database must be bound at root level. Toothpick searches parent scopes, not child
    // scopes.
    StorageDatabase storageDatabase = getTargetScope(scope).getInstance(StorageDatabase.class);
    return new GetContentIdsFromOtherAccountsUseCase(storageDatabase);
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
