/*
 * Assembles an AccountDevicesManagementViewModel for Toothpick from five dependencies resolved
 * from the requesting scope: an AuthenticationStrategy, a GetBoxListUseCase, and the
 * LinkBoxUseCase, UnlinkBoxUseCase and UnlinkAllBoxesUseCase. The view model itself is not bound
 * to a scope.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation;

import app.authentication.model.AuthenticationStrategy;

import fr.m6.m6replay.feature.pairing.domain.usecase.GetBoxListUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.LinkBoxUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkAllBoxesUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkBoxUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountDevicesManagementViewModel__Factory implements Factory<AccountDevicesManagementViewModel> {
  @Override
  public AccountDevicesManagementViewModel createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    AuthenticationStrategy authenticationStrategy = scope.getInstance(AuthenticationStrategy.class);
    // This GetBoxListUseCase is imported from the pairing package, not from the
    // accountdevicesmanagement use case package.
    GetBoxListUseCase getBoxListUseCase = scope.getInstance(GetBoxListUseCase.class);
    // The link and unlink use cases are unscoped, yet each of them receives the same root-scoped
    // PairingServer.
    LinkBoxUseCase linkBoxUseCase = scope.getInstance(LinkBoxUseCase.class);
    UnlinkBoxUseCase unlinkBoxUseCase = scope.getInstance(UnlinkBoxUseCase.class);
    UnlinkAllBoxesUseCase unlinkAllBoxesUseCase = scope.getInstance(UnlinkAllBoxesUseCase.class);
    // Arguments must follow the constructor's parameter order: authentication, box list, link,
    // unlink one, unlink all.
    return new AccountDevicesManagementViewModel(authenticationStrategy, getBoxListUseCase, linkBoxUseCase, unlinkBoxUseCase, unlinkAllBoxesUseCase);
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
