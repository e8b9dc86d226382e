/*
 * Builds a TcfBytelTask for Toothpick from an ObserveTcStringChangeUseCase and an
 * IsTcfConsentSetUseCase, both resolved from the requesting scope. The false annotation flags mean
 * each request produces a new task, with no singleton caching and no release handling.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.feature.tcf.domain.usecase.IsTcfConsentSetUseCase;
import fr.m6.m6replay.feature.tcf.domain.usecase.ObserveTcStringChangeUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class TcfBytelTask__Factory implements Factory<TcfBytelTask> {
  @Override
  public TcfBytelTask createInstance(Scope scope) {
    // The target scope is resolved once and shared by both lookups.
    Scope scope2 = getTargetScope(scope);
    ObserveTcStringChangeUseCase observeTcStringChangeUseCase = scope2.getInstance(ObserveTcStringChangeUseCase.class);
    IsTcfConsentSetUseCase isTcfConsentSetUseCase = scope2.getInstance(IsTcfConsentSetUseCase.class);
    // The observing use case is passed first and the consent check second, which matches the
    // constructor's parameter order.
    return new TcfBytelTask(observeTcStringChangeUseCase, isTcfConsentSetUseCase);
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
