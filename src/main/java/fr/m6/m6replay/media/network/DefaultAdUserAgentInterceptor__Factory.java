/*
 * Builds a DefaultAdUserAgentInterceptor for toothpick from the Context found in the requesting
 * scope.
 */
package fr.m6.m6replay.media.network;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultAdUserAgentInterceptor__Factory implements Factory<fr.m6.m6replay.media.network.DefaultAdUserAgentInterceptor> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.network.DefaultAdUserAgentInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved from the scope at call time; getInstance fails there if no Context is bound.
    Context parentContext = targetScope.getInstance(Context.class);
    return new fr.m6.m6replay.media.network.DefaultAdUserAgentInterceptor(parentContext
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // All five flags are false, so toothpick neither caches nor releases the instance, and each
    // request gets a new one.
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
