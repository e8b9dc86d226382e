/*
 * Supplies a GoogleStoreBillingPurchaser wired with the Context bound in the requesting scope. No
 * caching flag is set, so each request yields a separate purchaser.
 */
package fr.m6.m6replay.billing.google.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GoogleStoreBillingPurchaser__Factory implements Factory<GoogleStoreBillingPurchaser> {
  @Override
  public GoogleStoreBillingPurchaser createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is whatever Context binding the scope resolves. The local name says application
    // context, but nothing in this factory checks or enforces that.
    Context applicationContext = targetScope.getInstance(Context.class);
    return new GoogleStoreBillingPurchaser(applicationContext);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
