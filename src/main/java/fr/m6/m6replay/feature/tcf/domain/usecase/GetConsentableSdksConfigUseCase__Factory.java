/*
 * Creates GetConsentableSdksConfigUseCase for Toothpick by reading Config from the requesting
 * scope and passing it to the constructor. Every annotation flag is false, so nothing is cached.
 * Each injection gets its own use case, built around whatever Config the scope binds.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase}.
 */
@SuppressWarnings("all")
public final class GetConsentableSdksConfigUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase(config);
  }

  /**
   * Returning the given scope means Config is resolved from the scope that made the request, and
   * Toothpick searches that scope's parents as well.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
