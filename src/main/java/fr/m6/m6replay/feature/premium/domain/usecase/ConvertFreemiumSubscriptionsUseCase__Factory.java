/*
 * Provides a ConvertFreemiumSubscriptionsUseCase around a ConvertFreemiumSubscriptionUseCase from
 * the same scope. That dependency needs a pack converter and a ClockRepository, so a
 * ClockRepository binding must be reachable from the requesting scope for this factory to succeed.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumSubscriptionsUseCase__Factory implements Factory<ConvertFreemiumSubscriptionsUseCase> {
  @Override
  public ConvertFreemiumSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The injector builds this dependency and its chain anew, because none of those factories
    // cache.
    ConvertFreemiumSubscriptionUseCase convertFreemiumSubscriptionUseCase = targetScope.getInstance(ConvertFreemiumSubscriptionUseCase.class);
    return new ConvertFreemiumSubscriptionsUseCase(convertFreemiumSubscriptionUseCase);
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

  /**
   * No redirection of the lookup scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
