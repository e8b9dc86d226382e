/*
 * Builds a DeepLinkResourcesV4 for Toothpick from the Context resolved in the requesting scope.
 * Every annotation flag returns false, so a new object is made on each request and no instance is
 * kept by the injector.
 */
package fr.m6.m6replay.deeplink;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DeepLinkResourcesV4__Factory implements Factory<DeepLinkResourcesV4> {
  @Override
  @SuppressWarnings("unchecked")
  public DeepLinkResourcesV4 createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Looked up from the caller's scope, so a Context bound in a child scope overrides one from
    // its parents.
    Context context = targetScope.getInstance(Context.class);
    return new DeepLinkResourcesV4(context);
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
