/*
 * Builds a DeepLinkResources for Toothpick from the Context resolved in the requesting scope.
 * Every annotation flag returns false, so a new object is made on each request and the injector
 * keeps no shared copy.
 */
package fr.m6.m6replay.deeplink;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DeepLinkResources__Factory implements Factory<DeepLinkResources> {
  @Override
  @SuppressWarnings("unchecked")
  public DeepLinkResources createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved from the caller's scope, so the nearest Context binding, in that scope or a parent,
    // is the one used.
    Context context = targetScope.getInstance(Context.class);
    return new DeepLinkResources(context);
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
