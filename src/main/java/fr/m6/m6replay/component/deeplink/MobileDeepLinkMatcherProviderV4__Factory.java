/*
 * Supplies MobileDeepLinkMatcherProviderV4 instances to Toothpick. createInstance resolves four
 * collaborators from the requesting scope: the deep-link config, the premium URI factory, the V4
 * deep-link resources and the service-code URL filter factory. It then passes them to the
 * constructor in that order. All five flag methods return false, so this factory requests no scope
 * binding or caching.
 */
package fr.m6.m6replay.component.deeplink;

import fr.m6.m6replay.deeplink.DeepLinkResourcesV4;
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlFilterFactory;

import app.deeplink2.PremiumUriFactory;

import app.deeplink3.DeepLinkConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileDeepLinkMatcherProviderV4__Factory implements Factory<MobileDeepLinkMatcherProviderV4> {

  @Override
  public MobileDeepLinkMatcherProviderV4 createInstance(Scope scope) {
    // Lookups happen in the scope passed in, because getTargetScope returns it unchanged.
    Scope targetScope = getTargetScope(scope);
    DeepLinkConfig deepLinkConfig = targetScope.getInstance(DeepLinkConfig.class);
    PremiumUriFactory premiumUriFactory = targetScope.getInstance(PremiumUriFactory.class);
    DeepLinkResourcesV4 deepLinkResourcesV4 = targetScope.getInstance(DeepLinkResourcesV4.class);
    ServiceCodeUrlFilterFactory serviceCodeUrlFilterFactory = targetScope.getInstance(ServiceCodeUrlFilterFactory.class);
    return new MobileDeepLinkMatcherProviderV4(deepLinkConfig, premiumUriFactory, deepLinkResourcesV4, serviceCodeUrlFilterFactory);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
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
}
