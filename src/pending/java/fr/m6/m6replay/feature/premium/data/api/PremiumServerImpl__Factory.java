/*
 * Provides a PremiumServerImpl from an OkHttpClient, a Config, an AppManager and a String resolved
 * under the name "fr.m6.m6replay.common.inject.annotation.CustomerParameter". Unlike the
 * SubscriptionServer and ReceiptServer factories, this one neither redirects to the root scope nor
 * caches, so each request builds a new server.
 */
package fr.m6.m6replay.feature.premium.data.api;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.manager.AppManager;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumServerImpl__Factory implements Factory<PremiumServerImpl> {
  @Override
  public PremiumServerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Config config = targetScope.getInstance(Config.class);
    AppManager appManager = targetScope.getInstance(AppManager.class);
    // The name string selects a qualified binding: a plain String binding would not match, so the
    // scope needs a String bound under exactly this name.
    String customerParameter = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    return new PremiumServerImpl(okHttpClient, config, appManager, customerParameter);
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
   * Lookups are made in the caller's scope, not the root.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
