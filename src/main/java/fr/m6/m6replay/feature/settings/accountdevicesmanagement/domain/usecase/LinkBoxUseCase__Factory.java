/*
 * Builds a LinkBoxUseCase for the Toothpick injector by looking up a PairingServer and a
 * SessionSource from the requesting scope and passing both to its constructor. No annotation flag
 * is set, so the use case is not bound to any scope.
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
public final class LinkBoxUseCase__Factory implements Factory<LinkBoxUseCase> {
  @Override
  public LinkBoxUseCase createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    // PairingServer's own factory resolves in the root scope and reports scope and singleton
    // annotations, so every use case built here gets that one shared server, even when built from
    // a child scope.
    PairingServer pairingServer = scope.getInstance(PairingServer.class);
    SessionSource sessionSource = scope.getInstance(SessionSource.class);
    return new LinkBoxUseCase(pairingServer, sessionSource);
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
