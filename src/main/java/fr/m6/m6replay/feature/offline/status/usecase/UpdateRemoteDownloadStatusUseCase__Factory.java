/*
 * Supplies UpdateRemoteDownloadStatusUseCase, built around the UsersDownloadServer found in the
 * root scope, and marks it as a single instance kept there.
 */
package fr.m6.m6replay.feature.offline.status.usecase;

import fr.m6.m6replay.feature.offline.status.api.UsersDownloadServer;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateRemoteDownloadStatusUseCase__Factory implements Factory<UpdateRemoteDownloadStatusUseCase> {
  @Override
  public UpdateRemoteDownloadStatusUseCase createInstance(Scope scope) {
    // Because the lookup starts at the root, the server must be bound there even when this use
    // case is requested from a child scope.
    UsersDownloadServer usersDownloadServer = getTargetScope(scope).getInstance(UsersDownloadServer.class);
    return new UpdateRemoteDownloadStatusUseCase(usersDownloadServer);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
