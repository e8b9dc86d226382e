/*
 * Builds a FreemiumSubscriptionServerImpl for Toothpick from seven dependencies resolved in the
 * requesting scope: a ConfigStore, a PackConfigProvider, four converter use cases and a
 * FreemiumSubscriptionServer. Every flag here is false and the target scope is the caller's, so
 * each call creates a new implementation. Its FreemiumSubscriptionServer dependency is the one
 * piece resolved differently: that type's factory targets the root scope and is marked singleton.
 * A failing lookup stops construction before the constructor runs, and later lookups are not
 * attempted.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api;

import app.session.SessionSource;

import fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPackUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final  class FreemiumSubscriptionServerImpl__Factory implements Factory<FreemiumSubscriptionServerImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public FreemiumSubscriptionServerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // ConfigStore is written with its full package name and has no import, so this line does not
    // depend on the import list.
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider packConfigProvider = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider.class);
    fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPackUseCase convertFreemiumPack = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPackUseCase.class);
    fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionsUseCase convertFreemiumSubscriptions = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionsUseCase.class);
    fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionUseCase convertFreemiumSubscriptionUseCase = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionUseCase.class);
    fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase convertFreemiumProductsUseCase = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase.class);
    // This lookup is made in the caller's scope, but the FreemiumSubscriptionServer factory
    // resolves its own OkHttpClient, ConfigStore and DeviceInfo from the root. Each new
    // implementation therefore shares the single root-level server instead of getting a fresh one.
    fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumSubscriptionServer freemiumSubscriptionServer = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumSubscriptionServer.class);
    // Arguments are passed positionally, so their order here must match the constructor's
    // parameter order. Two of the four converters share a parameter type with another lookup
    // (ConvertFreemiumProductsUseCase is also requested by PremiumContentParserHelper), so
    // swapping any two of them would not compile.
    FreemiumSubscriptionServerImpl freemiumSubscriptionServerImpl = new FreemiumSubscriptionServerImpl(config, packConfigProvider, convertFreemiumPack, convertFreemiumSubscriptions, convertFreemiumSubscriptionUseCase, convertFreemiumProductsUseCase, freemiumSubscriptionServer);
    return freemiumSubscriptionServerImpl;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
