/*
 * Builds a GetCustomizerUseCase from two dependencies resolved in the caller's scope: a
 * CustomizerServer and a GetConfigVersionUseCase, passed to the constructor in that order. Both
 * are looked up in the same target scope, which is the scope passed in unchanged. Each annotation
 * flag reports false, so nothing declares the result as scoped, singleton or releasable.
 */
package fr.m6.m6replay.component.config.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetCustomizerUseCase__Factory implements Factory<fr.m6.m6replay.component.config.domain.usecase.GetCustomizerUseCase> {
  @Override
  public fr.m6.m6replay.component.config.domain.usecase.GetCustomizerUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.config.data.api.CustomizerServer param1 = targetScope.getInstance(fr.m6.m6replay.component.config.data.api.CustomizerServer.class);
    fr.m6.m6replay.component.config.domain.usecase.GetConfigVersionUseCase param2 = targetScope.getInstance(fr.m6.m6replay.component.config.domain.usecase.GetConfigVersionUseCase.class);
    // The constructor argument order must match the order in which the dependencies are resolved
    // above.
    return new fr.m6.m6replay.component.config.domain.usecase.GetCustomizerUseCase(param1, param2);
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

}
