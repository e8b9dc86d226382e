/*
 * Builds a DefaultAccountInformationResourceProvider for the Toothpick injector by looking up a
 * Context in the requesting scope and passing it to the constructor; each call yields a new
 * object.
 */
package fr.m6.m6replay.feature.accountinformation.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultAccountInformationResourceProvider__Factory implements Factory<DefaultAccountInformationResourceProvider> {
  @Override
  public DefaultAccountInformationResourceProvider createInstance(Scope scope) {
    // The Context is resolved in the scope returned by getTargetScope, which is the caller's own
    // scope, so a Context binding must be reachable from there.
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    return new DefaultAccountInformationResourceProvider(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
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
}
