/*
 * Toothpick factory for OfferConfigsProvider, whose only constructor argument is the Context
 * looked up in the given scope.
 */
package fr.m6.m6replay.feature.premium.data.offer.api;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class OfferConfigsProvider__Factory implements Factory<OfferConfigsProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public OfferConfigsProvider createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Context param1 = (Context) scope.getInstance(Context.class);
    // Nothing is cached here: each createInstance call returns a new provider built from whatever
    // Context the scope resolves at that moment.
    return new OfferConfigsProvider(param1);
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
