/*
 * Resolves the four collaborators of IxviZoServerImpl from the scope Toothpick passes in and hands
 * them to its constructor; because getTargetScope returns that same scope, every lookup starts
 * there.
 */
package com.obnomex.feature.consent.account.data.api;

import com.obnomex.feature.consent.common.api.ConsentPayloadFactory;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

import consenturl.ConsentUrlProvider;

/**
 * Toothpick factory that builds a new IxviZoServerImpl on every request, because all the
 * flags below are false.
 */
public final class IxviZoServerImpl__Factory implements Factory<IxviZoServerImpl> {
  @Override
  public IxviZoServerImpl createInstance(Scope scope) {
    // Every lookup below goes through targetScope, so changing getTargetScope changes where all
    // four dependencies come from.
    Scope targetScope = getTargetScope(scope);
    // Only this lookup passes a name, so it matches a String binding made under exactly this name
    // and not an unnamed String binding.
    String platformCode =
        targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    OkHttpClient okHttpClient =
        targetScope.getInstance(OkHttpClient.class);
    ConsentUrlProvider consentUrlProvider =
        targetScope.getInstance(ConsentUrlProvider.class);
    ConsentPayloadFactory consentPayloadFactory =
        targetScope.getInstance(ConsentPayloadFactory.class);
    // Arguments follow the constructor's parameter order; the four types all differ, so a swap
    // fails to compile instead of miswiring.
    return new IxviZoServerImpl(platformCode, okHttpClient, consentUrlProvider, consentPayloadFactory);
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
