/*
 * Wires MobileLogoutUserUseCase for Toothpick from four pieces taken from the requesting scope:
 * the LogoutUserRepository, the use case that deletes local videos, the OfflineDownloadStatusStore
 * and the DeviceRevokeRepository. The factory keeps no state and sets no flag, so every request
 * constructs a new use case.
 */
package fr.m6.m6replay.feature.logout.domain.usecase;

import device.DeviceRevokeRepository;

import fr.m6.m6replay.feature.logout.domain.LogoutUserRepository;
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase;

import offline.OfflineDownloadStatusStore;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileLogoutUserUseCase__Factory implements Factory<MobileLogoutUserUseCase> {

  @Override
  public MobileLogoutUserUseCase createInstance(Scope scope) {
    // Unless the scope binds it otherwise, the repository lookup goes through
    // LogoutUserRepository__Factory, so it builds a fresh repository whose SessionSource comes
    // from this same scope.
    return new MobileLogoutUserUseCase(
        getTargetScope(scope).<LogoutUserRepository>getInstance(LogoutUserRepository.class),
        getTargetScope(scope).<DeleteLocalVideosUseCase>getInstance(DeleteLocalVideosUseCase.class),
        getTargetScope(scope).<OfflineDownloadStatusStore>getInstance(OfflineDownloadStatusStore.class),
        getTargetScope(scope).<DeviceRevokeRepository>getInstance(DeviceRevokeRepository.class)
    );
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
