/*
 * Builds an AutoPairUserUseCase from the BellaVioServer and BellaVioDataCollector, resolved
 * through the requesting scope. No annotation flag is set, so each request yields a new use case.
 */
package fr.m6.m6replay.feature.bellavio.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AutoPairUserUseCase__Factory implements Factory<fr.m6.m6replay.feature.bellavio.domain.usecase.AutoPairUserUseCase> {

  @Override
  public fr.m6.m6replay.feature.bellavio.domain.usecase.AutoPairUserUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both dependencies are root-scope singletons by their own factories in this program. Every
    // use case built here therefore shares the same server and collector, whichever scope asks.
    fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer bellaVioServer = targetScope.getInstance(fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer.class);
    fr.m6.m6replay.feature.bellavio.BellaVioDataCollector bellaVioDataCollector = targetScope.getInstance(fr.m6.m6replay.feature.bellavio.BellaVioDataCollector.class);
    return new fr.m6.m6replay.feature.bellavio.domain.usecase.AutoPairUserUseCase(bellaVioServer, bellaVioDataCollector);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
