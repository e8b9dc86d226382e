/*
 * Creates DefaultInitialRequestedOffersValueImpl for toothpick; the class takes no dependencies,
 * so the scope is never queried.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultInitialRequestedOffersValueImpl__Factory implements Factory<DefaultInitialRequestedOffersValueImpl> {
  @Override public DefaultInitialRequestedOffersValueImpl createInstance(Scope scope) {
    // The scope argument is ignored here, and each call returns a new instance because no
    // singleton flag is set.
    return new DefaultInitialRequestedOffersValueImpl();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
