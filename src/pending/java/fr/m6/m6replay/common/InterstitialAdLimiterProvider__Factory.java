/*
 * Supplies an InterstitialAdLimiterProvider that receives a ConfigAdLimiterFactory from the
 * requesting scope. getTargetScope returns the scope unchanged and no flag is set. A new provider
 * is therefore built for each request in whichever scope asks, so two requests get two separate
 * providers.
 */
package fr.m6.m6replay.common;

import fr.m6.m6replay.manager.ConfigAdLimiterFactory;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InterstitialAdLimiterProvider__Factory implements Factory<InterstitialAdLimiterProvider> {
  @Override
  public InterstitialAdLimiterProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigAdLimiterFactory configAdLimiterFactory = targetScope.getInstance(ConfigAdLimiterFactory.class);
    return new InterstitialAdLimiterProvider(configAdLimiterFactory);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return  false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return  false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
