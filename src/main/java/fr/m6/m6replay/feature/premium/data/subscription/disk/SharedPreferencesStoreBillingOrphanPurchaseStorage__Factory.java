/*
 * Builds a new SharedPreferencesStoreBillingOrphanPurchaseStorage for toothpick from the Context
 * bound in the requesting scope.
 */
package fr.m6.m6replay.feature.premium.data.subscription.disk;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class SharedPreferencesStoreBillingOrphanPurchaseStorage__Factory implements Factory<SharedPreferencesStoreBillingOrphanPurchaseStorage> {
  @Override public SharedPreferencesStoreBillingOrphanPurchaseStorage createInstance(Scope scope) {
    // The storage keeps this context and uses it for every preferences read and write, so the
    // scope must be able to supply a Context.
    Context contextInstance = getTargetScope(scope).getInstance(Context.class);
    return new SharedPreferencesStoreBillingOrphanPurchaseStorage(contextInstance);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * Every annotation flag reports false, so nothing here asks toothpick to cache the instance.
   */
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
