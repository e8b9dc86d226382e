/*
 * Supplies MobileDeepLinkMatcherProvider instances to Toothpick. createInstance resolves five
 * collaborators from the requesting scope: the deep-link config, an ExtendedUriFactory, the
 * deep-link resources, and the service-code URL filter and transformer factories. It passes them
 * to the constructor in that order. Compared with the V4 provider's factory, it adds the
 * transformer factory and takes an ExtendedUriFactory where that one takes a PremiumUriFactory.
 * All flag methods return false, so no scope binding or caching is requested here.
 */
package fr.m6.m6replay.component.deeplink;

import fr.m6.m6replay.deeplink.DeepLinkResources;
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlFilterFactory;
import fr.m6.m6replay.helper.deeplink.ServiceCodeUrlTransformerFactory;

import app.deeplink2.ExtendedUriFactory;

import app.deeplink3.DeepLinkConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileDeepLinkMatcherProvider__Factory implements Factory<MobileDeepLinkMatcherProvider> {

  @Override
  public MobileDeepLinkMatcherProvider createInstance(Scope scope) {
    // The requesting scope is used as is, since getTargetScope returns its argument.
    Scope targetScope = getTargetScope(scope);
    DeepLinkConfig deepLinkConfig = targetScope.getInstance(DeepLinkConfig.class);
    ExtendedUriFactory extendedUriFactory = targetScope.getInstance(ExtendedUriFactory.class);
    DeepLinkResources deepLinkResources = targetScope.getInstance(DeepLinkResources.class);
    ServiceCodeUrlFilterFactory serviceCodeUrlFilterFactory = targetScope.getInstance(ServiceCodeUrlFilterFactory.class);
    ServiceCodeUrlTransformerFactory serviceCodeUrlTransformerFactory = targetScope.getInstance(ServiceCodeUrlTransformerFactory.class);
    return new MobileDeepLinkMatcherProvider(deepLinkConfig, extendedUriFactory, deepLinkResources, serviceCodeUrlFilterFactory, serviceCodeUrlTransformerFactory);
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
