/*
 * Toothpick factory that builds a resource manager from the Context bound in the scope it is
 * given. Each call to createInstance makes a new object, and every annotation flag reports false,
 * so Toothpick gets no scope, singleton or releasable rule from it.
 */
package fr.evradex.app.feature.premium.presentation.offers;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidSaltoPremiumOffersResourceManager__Factory implements Factory<AndroidSaltoPremiumOffersResourceManager> {
  @SuppressWarnings("unchecked")
  @Override
  public AndroidSaltoPremiumOffersResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 =
        (Context) targetScope.getInstance(Context.class);
    return new AndroidSaltoPremiumOffersResourceManager(param1);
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
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
