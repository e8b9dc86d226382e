/*
 * Supplies a MediaPlayabilityUseCase to Toothpick by resolving a SubscriptionRepository2 from the
 * given scope and passing it as the only constructor argument. The annotation flags are all false,
 * so a new use case is built on each request.
 */
package fr.m6.m6replay.media.usecase;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class MediaPlayabilityUseCase__Factory implements Factory<MediaPlayabilityUseCase> {
  @Override
  public MediaPlayabilityUseCase createInstance(Scope scope) {
    // The lookup uses the type SubscriptionRepository2 while the local and constructor parameter
    // carry a shorter name, so the binding must be registered under that exact class.
    SubscriptionRepository2 subscriptionRepository = getTargetScope(scope).getInstance(SubscriptionRepository2.class);
    return new MediaPlayabilityUseCase(subscriptionRepository
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With no singleton or scope marker, nothing is cached between requests.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
