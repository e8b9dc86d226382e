/*
 * Builds a ConvertFreemiumSubscriptionUseCase for Toothpick from two scope lookups made in
 * argument order, the pack converter first and ClockRepository second. Both come from the caller's
 * scope because getTargetScope hands that scope back unchanged. Every annotation flag is false,
 * and createInstance builds a new object on each call.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory supplying ConvertFreemiumSubscriptionUseCase with a pack converter and
 * ClockRepository, both looked up in the given scope.
 */
public final class ConvertFreemiumSubscriptionUseCase__Factory implements Factory<ConvertFreemiumSubscriptionUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ConvertFreemiumSubscriptionUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The pack converter asked for here is the same type that the packs factory requests, so
    // subscriptions and plain pack lists are converted through the same kind of converter.
    return new ConvertFreemiumSubscriptionUseCase(
        (ConvertFreemiumPackUseCase) targetScope.getInstance(ConvertFreemiumPackUseCase.class),
        (ClockRepository) targetScope.getInstance(ClockRepository.class));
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
