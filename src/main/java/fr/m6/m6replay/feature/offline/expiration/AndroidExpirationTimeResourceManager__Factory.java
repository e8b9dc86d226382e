/*
 * Builds an AndroidExpirationTimeResourceManager for Toothpick from the Context bound in the
 * requesting scope; nothing is cached, so each request yields a new object.
 */
package fr.m6.m6replay.feature.offline.expiration;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidExpirationTimeResourceManager__Factory implements Factory<AndroidExpirationTimeResourceManager> {
  @Override
  public AndroidExpirationTimeResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context must be bound in this scope or one of its parents for this lookup to succeed.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidExpirationTimeResourceManager(context);
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope keeps resolution in the scope the request came from.
    return scope;
  }
}
