/*
 * Builds a DefaultUsersDownloadStatusUpdater for Toothpick by resolving seven collaborators from
 * the requesting scope: UserConnectionChangeUseCase, IsDownloadToGoEnabledObservableUseCase,
 * ActionRegistrar, UpdateRemoteDownloadStatusUseCase, ReplaceAllRemoteDownloadStatusesUseCase,
 * IsUserConnectedUseCase and PermissionGate. Each request creates a new updater, since no
 * singleton or scope flag is set.
 */
package fr.m6.m6replay.feature.offline.status;

import fr.m6.m6replay.feature.offline.download.IsDownloadToGoEnabledObservableUseCase;
import fr.m6.m6replay.feature.offline.status.usecase.ReplaceAllRemoteDownloadStatusesUseCase;
import fr.m6.m6replay.feature.offline.status.usecase.UpdateRemoteDownloadStatusUseCase;
import fr.m6.m6replay.user.IsUserConnectedUseCase;
import fr.m6.m6replay.user.UserConnectionChangeUseCase;

import app.callbacks2.ActionRegistrar;

import app.policy.PermissionGate;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultUsersDownloadStatusUpdater__Factory implements Factory<DefaultUsersDownloadStatusUpdater> {
  @Override
  public DefaultUsersDownloadStatusUpdater createInstance(Scope scope) {
    // Resolution starts at the caller's own scope because getTargetScope returns it unchanged.
    Scope targetScope = getTargetScope(scope);
    UserConnectionChangeUseCase userConnectionChangeUseCase = targetScope.getInstance(UserConnectionChangeUseCase.class);
    // The IsDownloadToGoEnabledObservableUseCase is held in a variable named
    // isDownloadToGoEnabledUseCase; the requested type, not the variable name, decides which
    // binding is used.
    IsDownloadToGoEnabledObservableUseCase isDownloadToGoEnabledUseCase = targetScope.getInstance(IsDownloadToGoEnabledObservableUseCase.class);
    ActionRegistrar actionRegistrar = targetScope.getInstance(ActionRegistrar.class);
    UpdateRemoteDownloadStatusUseCase updateRemoteDownloadStatusUseCase = targetScope.getInstance(UpdateRemoteDownloadStatusUseCase.class);
    ReplaceAllRemoteDownloadStatusesUseCase replaceAllRemoteDownloadStatusesUseCase = targetScope.getInstance(ReplaceAllRemoteDownloadStatusesUseCase.class);
    IsUserConnectedUseCase isUserConnectedUseCase = targetScope.getInstance(IsUserConnectedUseCase.class);
    PermissionGate permissionGate = targetScope.getInstance(PermissionGate.class);
    // Argument order must match the constructor; since all seven types differ, a mismatch fails to
    // compile rather than swapping values.
    return new DefaultUsersDownloadStatusUpdater(userConnectionChangeUseCase, isDownloadToGoEnabledUseCase, actionRegistrar, updateRemoteDownloadStatusUseCase, replaceAllRemoteDownloadStatusesUseCase, isUserConnectedUseCase, permissionGate);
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
