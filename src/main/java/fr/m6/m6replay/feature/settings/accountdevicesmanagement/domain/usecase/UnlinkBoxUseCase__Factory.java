/*
 * Supplies UnlinkBoxUseCase to Toothpick. It needs only a PairingServer, looked up from the
 * requesting scope and passed to the constructor.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnlinkBoxUseCase__Factory implements Factory<UnlinkBoxUseCase> {
  @Override
  public UnlinkBoxUseCase createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    // This yields the root-scoped singleton, because PairingServer's factory targets the root
    // scope and reports scope and singleton annotations.
    PairingServer pairingServer = scope.getInstance(PairingServer.class);
    return new UnlinkBoxUseCase(pairingServer);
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
