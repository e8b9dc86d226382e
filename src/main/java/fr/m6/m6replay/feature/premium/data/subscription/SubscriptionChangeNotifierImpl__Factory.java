/*
 * Creates a SubscriptionChangeNotifierImpl through its no-argument constructor.
 */
package fr.m6.m6replay.feature.premium.data.subscription;

import toothpick.Factory;
import toothpick.Scope;

public final class SubscriptionChangeNotifierImpl__Factory implements Factory<SubscriptionChangeNotifierImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public SubscriptionChangeNotifierImpl createInstance(Scope scope) {
    // With no dependencies, the scope is never read and getTargetScope is not called. Each call
    // simply returns a new notifier, and since no singleton or scope flag is set, Toothpick is not
    // told to share one.
    return new SubscriptionChangeNotifierImpl();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
      return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
}
