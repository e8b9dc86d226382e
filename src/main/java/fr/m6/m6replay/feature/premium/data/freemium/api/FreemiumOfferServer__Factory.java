/*
 * Builds a FreemiumOfferServer for Toothpick from a PackConfigProvider and a
 * ConvertFreemiumPacksUseCase, both taken from the requesting scope. Every flag is false and the
 * scope is passed through unchanged, so each request produces a new server.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api;

import fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final  class FreemiumOfferServer__Factory implements Factory<FreemiumOfferServer> {
  @Override
  @SuppressWarnings("unchecked")
  public FreemiumOfferServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Unless the scope binds PackConfigProvider directly, resolving it runs that class's own
    // factory, which in turn asks this same scope for a Context.
    fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider packConfigProvider = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider.class);
    fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase convertFreemiumPacks = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase.class);
    FreemiumOfferServer freemiumOfferServer = new FreemiumOfferServer(packConfigProvider, convertFreemiumPacks);
    return freemiumOfferServer;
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
