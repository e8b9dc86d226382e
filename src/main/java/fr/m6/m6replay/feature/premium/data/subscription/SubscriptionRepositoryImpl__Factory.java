/*
 * Toothpick factory for SubscriptionRepositoryImpl. It resolves a Context, ConfigStore,
 * FeatureFlags, PlayServicesApi and SubscriptionDataSource from the scope in constructor order,
 * then returns a new repository built from them. getTargetScope leaves the scope as given, and
 * every annotation query returns false.
 */
package fr.m6.m6replay.feature.premium.data.subscription;

import android.content.Context;

import app.config.ConfigStore;

import app.policy.PlayServicesApi;

import app.config3.FeatureFlags;

import app.subscription.SubscriptionDataSource;

import toothpick.Factory;
import toothpick.Scope;

public final class SubscriptionRepositoryImpl__Factory implements Factory<SubscriptionRepositoryImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public SubscriptionRepositoryImpl createInstance(Scope scope) {
    // The scope is reassigned to the target scope before any lookup, so all five dependencies come
    // from the same scope.
    scope = getTargetScope(scope);
    Context param1 = (Context) scope.getInstance(Context.class);
    ConfigStore param2 = (ConfigStore) scope.getInstance(ConfigStore.class);
    FeatureFlags param3 = (FeatureFlags) scope.getInstance(FeatureFlags.class);
    PlayServicesApi param4 = (PlayServicesApi) scope.getInstance(PlayServicesApi.class);
    SubscriptionDataSource param5 = (SubscriptionDataSource) scope.getInstance(SubscriptionDataSource.class);
    // If any lookup above throws, this constructor is never reached and no partly wired repository
    // exists.
    return new SubscriptionRepositoryImpl(param1, param2, param3, param4, param5);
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
