/*
 * Provides the accountdevicesmanagement package's GetBoxListUseCase to Toothpick, built from a
 * PairingServer looked up from the requesting scope.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetBoxListUseCase__Factory implements Factory<GetBoxListUseCase> {
  @Override
  public GetBoxListUseCase createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    // The server is the root-scoped singleton, because PairingServer's factory always resolves in
    // the root scope.
    PairingServer pairingServer = scope.getInstance(PairingServer.class);
    return new GetBoxListUseCase(pairingServer);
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
