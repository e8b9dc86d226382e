/*
 * Builds a ConnectedPremiumAuthenticationStrategy for the Toothpick dependency injection library
 * by fetching a SessionSource from the requesting scope and passing it to the constructor. Every
 * annotation flag is false and getTargetScope returns its argument, so the factory holds no
 * instance and each createInstance call wires a new strategy from whichever scope asked.
 */
package fr.m6.m6replay.feature.premium;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final  class ConnectedPremiumAuthenticationStrategy__Factory implements Factory<ConnectedPremiumAuthenticationStrategy> {
  @Override
  @SuppressWarnings("unchecked")
  public ConnectedPremiumAuthenticationStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If this lookup throws, the exception leaves createInstance before any strategy is built.
    app.session.SessionSource sessionSource = targetScope.getInstance(app.session.SessionSource.class);
    ConnectedPremiumAuthenticationStrategy connectedPremiumAuthenticationStrategy = new ConnectedPremiumAuthenticationStrategy(sessionSource);
    return connectedPremiumAuthenticationStrategy;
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
