/*
 * Builds a ConvertFreemiumSubscriptionsUseCase for Toothpick and gives it a single-subscription
 * converter resolved in the caller's scope. The factory for that converter also needs a pack
 * converter and ClockRepository, so the scope must be able to provide those too. Every annotation
 * flag returns false.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumSubscriptionsUseCase__Factory implements Factory<ConvertFreemiumSubscriptionsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ConvertFreemiumSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new ConvertFreemiumSubscriptionsUseCase(
        (ConvertFreemiumSubscriptionUseCase) targetScope.getInstance(ConvertFreemiumSubscriptionUseCase.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
