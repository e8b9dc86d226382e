/*
 * Builds a MobileApplicationModule.HeadersStrategyCollectionProvider for Toothpick: createInstance
 * takes six header strategies from the scope it is given and passes them to a new provider. The
 * remaining methods report no scope, singleton or releasable annotation, so Toothpick ties the
 * provider to no scope and keeps no singleton of it on this factory's account.
 */
package fr.m6.m6replay.common.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class MobileApplicationModule.HeadersStrategyCollectionProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class MobileApplicationModule$HeadersStrategyCollectionProvider__Factory implements Factory<MobileApplicationModule.HeadersStrategyCollectionProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public MobileApplicationModule.HeadersStrategyCollectionProvider createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so each strategy is looked up in the caller's
    // scope and, through Toothpick, in its parent scopes.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.authentication.strategy.GigyaUserIdHeadersStrategy gigyaUserIdHeadersStrategy = targetScope.getInstance(fr.m6.m6replay.feature.authentication.strategy.GigyaUserIdHeadersStrategy.class);
    fr.m6.m6replay.feature.authentication.strategy.ProfileIdHeadersStrategy profileIdHeadersStrategy = targetScope.getInstance(fr.m6.m6replay.feature.authentication.strategy.ProfileIdHeadersStrategy.class);
    fr.m6.m6replay.feature.authentication.strategy.DeviceIdHeadersStrategy deviceIdHeadersStrategy = targetScope.getInstance(fr.m6.m6replay.feature.authentication.strategy.DeviceIdHeadersStrategy.class);
    fr.m6.m6replay.feature.authentication.strategy.DeviceNameHeadersStrategy deviceNameHeadersStrategy = targetScope.getInstance(fr.m6.m6replay.feature.authentication.strategy.DeviceNameHeadersStrategy.class);
    fr.m6.m6replay.feature.authentication.strategy.AdvertisingIdHeadersStrategy advertisingIdHeadersStrategy = targetScope.getInstance(fr.m6.m6replay.feature.authentication.strategy.AdvertisingIdHeadersStrategy.class);
    fr.m6.m6replay.feature.authentication.strategy.PlatformHeadersStrategy platformHeadersStrategy = targetScope.getInstance(fr.m6.m6replay.feature.authentication.strategy.PlatformHeadersStrategy.class);
    // The provider receives the strategies already resolved, in its constructor's parameter order.
    return new MobileApplicationModule.HeadersStrategyCollectionProvider(gigyaUserIdHeadersStrategy, profileIdHeadersStrategy, deviceIdHeadersStrategy, deviceNameHeadersStrategy, advertisingIdHeadersStrategy, platformHeadersStrategy);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False: no annotation names a scope, so Toothpick may create the instance from any scope.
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
