/*
 * Creates GetTcfConfigUseCase for Toothpick from the Config in the requesting scope. No singleton
 * or scope flag is set, so every request builds a new use case. EncodeTcStringUseCase and
 * InitialTcfStateFactory therefore each receive their own instance through their factories.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase}.
 */
@SuppressWarnings("all")
public final class GetTcfConfigUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase(config);
  }

  /**
   * The identity return keeps resolution in the scope that asked.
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
