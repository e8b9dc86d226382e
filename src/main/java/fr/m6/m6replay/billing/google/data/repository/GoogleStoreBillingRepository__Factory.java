/*
 * Supplies a new GoogleStoreBillingRepository built from the Context found in the requesting
 * scope. Every annotation flag is false, so Toothpick creates a fresh instance on each request
 * instead of caching one.
 */
package fr.m6.m6replay.billing.google.data.repository;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GoogleStoreBillingRepository__Factory implements Factory<GoogleStoreBillingRepository> {
  @Override
  public GoogleStoreBillingRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new GoogleStoreBillingRepository(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the scope unchanged resolves the Context from whichever scope asked. A Context
    // bound in a child scope is therefore used ahead of one bound higher up.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return  false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return  false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
