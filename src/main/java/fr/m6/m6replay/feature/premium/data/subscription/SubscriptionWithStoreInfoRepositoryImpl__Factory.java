/*
 * Wires a SubscriptionWithStoreInfoRepositoryImpl from seven dependencies resolved out of the
 * given scope: a Context, FeatureFlags, a SubscriptionRepository, a StoreBillingApi, an
 * AuthenticationRepository, a Callback and a ReceiverRegistry. They are fetched one after another
 * in constructor order and handed over by position, so the lookups and the argument list must stay
 * aligned. No annotation flag is set, so the factory asks for no scoping, singleton or release
 * handling.
 */
package fr.m6.m6replay.feature.premium.data.subscription;

import android.content.Context;

import app.premium.subscription.AuthenticationRepository;

import billing.store.StoreBillingApi;

import timing.Callback;

import app.config3.FeatureFlags;

import app.premium2.ReceiverRegistry;

import subscription.SubscriptionRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class SubscriptionWithStoreInfoRepositoryImpl__Factory implements Factory<SubscriptionWithStoreInfoRepositoryImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public SubscriptionWithStoreInfoRepositoryImpl createInstance(Scope scope) {
    // Lookups after this line use the scope returned by getTargetScope, which is the caller's own.
    scope = getTargetScope(scope);
    Context param1 = (Context) scope.getInstance(Context.class);
    FeatureFlags param2 = (FeatureFlags) scope.getInstance(FeatureFlags.class);
    // This SubscriptionRepository is the one imported from the subscription package, not the
    // SubscriptionRepositoryImpl in this package.
    SubscriptionRepository param3 = (SubscriptionRepository) scope.getInstance(SubscriptionRepository.class);
    StoreBillingApi param4 = (StoreBillingApi) scope.getInstance(StoreBillingApi.class);
    AuthenticationRepository param5 = (AuthenticationRepository) scope.getInstance(AuthenticationRepository.class);
    Callback param6 = (Callback) scope.getInstance(Callback.class);
    ReceiverRegistry param7 = (ReceiverRegistry) scope.getInstance(ReceiverRegistry.class);
    // A new repository is constructed on every call, and nothing here holds on to it or to the
    // resolved dependencies.
    return new SubscriptionWithStoreInfoRepositoryImpl(param1, param2, param3, param4, param5, param6, param7);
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
