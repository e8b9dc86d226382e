/*
 * Builds an UpdateNorreMexUseCase from a NorreMexServer, a SessionSource and a Callback, each
 * looked up in the requesting scope. No annotation flag is set, so Toothpick creates a fresh use
 * case on every injection rather than caching one.
 */
package fr.m6.m6replay.feature.norremex.domain;

import fr.m6.m6replay.feature.norremex.data.api.NorreMexServer;

import timing.Callback;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateNorreMexUseCase__Factory implements Factory<UpdateNorreMexUseCase> {
  @Override
  public UpdateNorreMexUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    NorreMexServer norreMexServer = parentScope.getInstance(NorreMexServer.class);
    SessionSource sessionSource = parentScope.getInstance(SessionSource.class);
    // Callback is looked up by type alone, so the use case receives whatever that scope or its
    // parents resolve for the type.
    Callback callback = parentScope.getInstance(Callback.class);
    return new UpdateNorreMexUseCase(norreMexServer, sessionSource, callback);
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
