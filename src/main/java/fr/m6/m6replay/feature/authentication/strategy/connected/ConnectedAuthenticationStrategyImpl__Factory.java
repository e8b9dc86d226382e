/*
 * Builds a ConnectedAuthenticationStrategyImpl for the Toothpick injector by resolving a
 * SessionSource and passing it to the constructor. All annotation flags are false, so a new
 * instance is built on each request.
 */
package fr.m6.m6replay.feature.authentication.strategy.connected;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ConnectedAuthenticationStrategyImpl__Factory implements Factory<fr.m6.m6replay.feature.authentication.strategy.connected.ConnectedAuthenticationStrategyImpl> {

  @Override
  public fr.m6.m6replay.feature.authentication.strategy.connected.ConnectedAuthenticationStrategyImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The SessionSource must be resolvable from the requesting scope or one of its parents,
    // because getTargetScope returns that scope unchanged.
    app.session.SessionSource sessionSource = targetScope.getInstance(app.session.SessionSource.class);
    return new fr.m6.m6replay.feature.authentication.strategy.connected.ConnectedAuthenticationStrategyImpl(sessionSource);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
