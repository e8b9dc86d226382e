/*
 * Builds a BellaVioStatusUseCase around a BellaVioServer for the Toothpick injector. The
 * requesting scope is used as is and every flag is false, so no use case is cached.
 */
package fr.m6.m6replay.feature.bellavio.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BellaVioStatusUseCase__Factory implements Factory<fr.m6.m6replay.feature.bellavio.domain.usecase.BellaVioStatusUseCase> {

  // A new use case is built per call, but each one wraps the same root-singleton
  // BellaVioServer.
  @Override
  public fr.m6.m6replay.feature.bellavio.domain.usecase.BellaVioStatusUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The server's own factory targets the root scope, so this lookup resolves even when the
    // requesting scope has no server binding.
    fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer bellaVioServer = targetScope.getInstance(fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer.class);
    return new fr.m6.m6replay.feature.bellavio.domain.usecase.BellaVioStatusUseCase(bellaVioServer);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  // False here means the injector ties this use case to no scope.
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
