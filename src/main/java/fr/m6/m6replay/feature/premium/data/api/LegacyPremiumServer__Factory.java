/*
 * Builds a LegacyPremiumServer for the Toothpick injector by resolving eight collaborators from
 * the requesting scope and passing them to its constructor. The collaborators are a Config, a
 * PackConfigProvider, a SubscriptionServer and five freemium conversion use cases. Every
 * annotation query answers false, so a fresh server is built on each request and nothing is cached
 * in a scope.
 */
package fr.m6.m6replay.feature.premium.data.api;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumPackUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumPacksUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumProductsUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumSubscriptionUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumSubscriptionsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyPremiumServer__Factory implements Factory<LegacyPremiumServer> {
  @Override
  public LegacyPremiumServer createInstance(Scope scope) {
    // Dependencies are looked up in whatever getTargetScope returns, here the caller's own scope,
    // so bindings in child scopes take precedence.
    Scope targetScope = getTargetScope(scope);
    Config config = targetScope.getInstance(Config.class);
    PackConfigProvider packConfigProvider = targetScope.getInstance(PackConfigProvider.class);
    ConvertFreemiumPacksUseCase convertFreemiumPacksUseCase = targetScope.getInstance(ConvertFreemiumPacksUseCase.class);
    ConvertFreemiumPackUseCase convertFreemiumPackUseCase = targetScope.getInstance(ConvertFreemiumPackUseCase.class);
    ConvertFreemiumSubscriptionsUseCase convertFreemiumSubscriptionsUseCase = targetScope.getInstance(ConvertFreemiumSubscriptionsUseCase.class);
    ConvertFreemiumSubscriptionUseCase convertFreemiumSubscriptionUseCase = targetScope.getInstance(ConvertFreemiumSubscriptionUseCase.class);
    ConvertFreemiumProductsUseCase convertFreemiumProductsUseCase = targetScope.getInstance(ConvertFreemiumProductsUseCase.class);
    // SubscriptionServer's own factory redirects to the root scope, so this lookup yields the
    // shared root-scope instance even from a child scope.
    SubscriptionServer subscriptionServer = targetScope.getInstance(SubscriptionServer.class);
    // Argument order must match the LegacyPremiumServer constructor exactly; the types of the
    // conversion use cases differ, so a swap between different types fails to compile, but two
    // arguments of one type would not.
    return new LegacyPremiumServer(config, packConfigProvider, convertFreemiumPacksUseCase, convertFreemiumPackUseCase,
        convertFreemiumSubscriptionsUseCase, convertFreemiumSubscriptionUseCase, convertFreemiumProductsUseCase,
        subscriptionServer);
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
   * Returning the given scope unchanged means no scope restriction applies to this class.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
