/*
 * Lets Toothpick create the register resource provider; with every flag false the provider is not
 * cached, so each createInstance call yields a new one.
 */
package fr.m6.m6replay.feature.register;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Built from the Context bound in the requesting scope.
 */
public final class DefaultRegisterResourceProvider__Factory implements Factory<DefaultRegisterResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultRegisterResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // getTargetScope hands back the same scope, so this Context is the one visible to the
    // requester.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new DefaultRegisterResourceProvider(context);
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
  public boolean hasReleasableAnnotation() {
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
}
