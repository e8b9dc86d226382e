/*
 * Creates the coupon submission resource provider by looking up an Android Context and a
 * ConfigStore in the scope it is given and passing both to its constructor. Every flag method
 * answers false, so the provider carries no scope, singleton or releasable marking.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon;

import android.content.Context;
import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds DefaultFreeCouponSubmissionResourceProvider from the caller's scope; nothing is cached.
 */
public final class DefaultFreeCouponSubmissionResourceProvider__Factory implements Factory<DefaultFreeCouponSubmissionResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultFreeCouponSubmissionResourceProvider createInstance(Scope scope) {
    // The target scope is the caller's own scope, so both lookups run there.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ConfigStore config = targetScope.getInstance(ConfigStore.class);

    // Context first, then config: the arguments follow the constructor's order.
    return new DefaultFreeCouponSubmissionResourceProvider(
       context 
       , config 
    );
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
  public boolean hasProvidesReleasableAnnotation() {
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
}
