/*
 * Toothpick factory that builds a new GoogleInAppBillingFactory on each createInstance call,
 * taking the Context from the scope it is given, since getTargetScope returns that scope
 * unchanged.
 */
package fr.m6.m6replay.inappbilling.google;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class GoogleInAppBillingFactory__Factory implements Factory<GoogleInAppBillingFactory> {
  @Override
  public GoogleInAppBillingFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new GoogleInAppBillingFactory(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag reports false, so nothing here declares the instance singleton, scoped
   * or releasable.
   */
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
