/*
 * Builds a GetBoxListUseCase for Toothpick from two dependencies in the caller's scope, a
 * PairingServer and an AccountRepository. getTargetScope returns the scope unchanged, and all five
 * annotation flags are false.
 */
package fr.m6.m6replay.feature.pairing.domain.usecase;

import app.account.AccountRepository;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GetBoxListUseCase__Factory implements Factory<GetBoxListUseCase> {

  @Override public GetBoxListUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PairingServer pairingServer = targetScope.getInstance(PairingServer.class);
    // The lookup goes by the AccountRepository type. The local name gigyaManager has no effect on
    // which binding is returned.
    AccountRepository gigyaManager = targetScope.getInstance(AccountRepository.class);
    // The server comes first and the account repository second, matching the order of the
    // constructor's parameters.
    return new GetBoxListUseCase(
        pairingServer
        , gigyaManager
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
