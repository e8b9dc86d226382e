/*
 * Supplies ReplaceAllRemoteDownloadStatusesUseCase by fetching the UsersDownloadServer from the
 * root scope and passing it to the constructor.
 */
package fr.m6.m6replay.feature.offline.status.usecase;

import fr.m6.m6replay.feature.offline.status.api.UsersDownloadServer;

import toothpick.Factory;
import toothpick.Scope;

public final class ReplaceAllRemoteDownloadStatusesUseCase__Factory implements Factory<ReplaceAllRemoteDownloadStatusesUseCase> {
  @Override
  public ReplaceAllRemoteDownloadStatusesUseCase createInstance(Scope scope) {
    // The server is resolved through the root scope, where its own factory keeps a single
    // instance. So this use case and UpdateRemoteDownloadStatusUseCase receive the same
    // UsersDownloadServer.
    UsersDownloadServer usersDownloadServer = getTargetScope(scope).getInstance(UsersDownloadServer.class);
    return new ReplaceAllRemoteDownloadStatusesUseCase(usersDownloadServer);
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
    // The singleton and scope flags keep a single use case in the root scope, so later requests
    // get that object rather than a new one.
    return true;
  }
}
