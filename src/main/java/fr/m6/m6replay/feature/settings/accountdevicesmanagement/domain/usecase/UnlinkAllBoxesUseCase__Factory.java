/*
 * Creates UnlinkAllBoxesUseCase instances for Toothpick by resolving a PairingServer and a
 * SessionSource from the scope it is asked from, then handing both to the constructor.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnlinkAllBoxesUseCase__Factory implements Factory<UnlinkAllBoxesUseCase> {
  @Override
  public UnlinkAllBoxesUseCase createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    PairingServer pairingServer = scope.getInstance(PairingServer.class);
    SessionSource sessionSource = scope.getInstance(SessionSource.class);
    return new UnlinkAllBoxesUseCase(pairingServer, sessionSource);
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
