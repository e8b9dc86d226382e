/*
 * Builds a FetchNorreMexUseCase from a NorreMexServer and a SessionSource, both looked up in the
 * requesting scope. Every annotation flag is false, so Toothpick caches nothing and each injection
 * gets a new use case.
 */
package fr.m6.m6replay.feature.norremex.domain;

import fr.m6.m6replay.feature.norremex.data.api.NorreMexServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class FetchNorreMexUseCase__Factory implements Factory<FetchNorreMexUseCase> {
  @Override
  public FetchNorreMexUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The server is resolved through its own factory, which keeps a single instance in the root
    // scope, so new use cases share it.
    NorreMexServer norreMexServer = parentScope.getInstance(NorreMexServer.class);
    SessionSource sessionSource = parentScope.getInstance(SessionSource.class);
    return new FetchNorreMexUseCase(norreMexServer, sessionSource);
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
  public boolean hasReleasableAnnotation() {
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
