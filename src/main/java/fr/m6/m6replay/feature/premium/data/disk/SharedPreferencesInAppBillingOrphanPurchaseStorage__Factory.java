/*
 * Builds a new SharedPreferencesInAppBillingOrphanPurchaseStorage for the injector from the
 * Context in the requesting scope. No instance is cached, but the attempt counter is static and
 * the data sits in the default preferences, so separately created instances still share that
 * state.
 */
package fr.m6.m6replay.feature.premium.data.disk;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class SharedPreferencesInAppBillingOrphanPurchaseStorage__Factory implements Factory<SharedPreferencesInAppBillingOrphanPurchaseStorage> {
  @Override
  public SharedPreferencesInAppBillingOrphanPurchaseStorage createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The storage keeps this Context and uses it on every preference read and write.
    Context context = targetScope.getInstance(Context.class);
    return new SharedPreferencesInAppBillingOrphanPurchaseStorage(context);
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

  /**
   * Dependencies resolve from the caller's own scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
