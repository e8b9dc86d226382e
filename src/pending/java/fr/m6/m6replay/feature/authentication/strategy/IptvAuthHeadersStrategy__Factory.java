/*
 * Supplies IptvAuthHeadersStrategy to Toothpick by resolving its only dependency, an
 * IptvAccountProvider, from the scope handed in. Each call constructs a fresh strategy with it.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import fr.m6.m6replay.feature.platform.IptvAccountProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class IptvAuthHeadersStrategy__Factory implements Factory<IptvAuthHeadersStrategy> {
  @Override
  public IptvAuthHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(IptvAccountProvider.class);
    return new IptvAuthHeadersStrategy((IptvAccountProvider) param1);
  }

  /**
   * Like the other flags below, this answers false, so no scope annotation binds instances of this
   * strategy to a particular scope.
   */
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
