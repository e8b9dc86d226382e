/*
 * Builds a PackConfigProvider for Toothpick from the Android Context bound in the requesting
 * scope. Every flag is false and the scope passes through unchanged, so each call creates a new
 * provider around whichever Context that scope supplies. FreemiumOfferServer and
 * FreemiumSubscriptionServerImpl both request a PackConfigProvider, so each of them receives a
 * separate instance unless the scope binds one.
 */
package fr.m6.m6replay.feature.premium.data.freemium;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final  class PackConfigProvider__Factory implements Factory<PackConfigProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public PackConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    PackConfigProvider packConfigProvider = new PackConfigProvider(context);
    return packConfigProvider;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
