/*
 * Creates ComputeUpgradeProrationModeUseCase with its no-argument constructor; the scope is not
 * read, and the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class ComputeUpgradeProrationModeUseCase__Factory implements Factory<ComputeUpgradeProrationModeUseCase> {
  /**
   * The scope argument is ignored because the use case has nothing to inject.
   */
  @Override
  public ComputeUpgradeProrationModeUseCase createInstance(Scope scope) {
    return new ComputeUpgradeProrationModeUseCase();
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
