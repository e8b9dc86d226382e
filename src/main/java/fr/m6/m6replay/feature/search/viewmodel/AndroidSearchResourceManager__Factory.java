/*
 * Creates an AndroidSearchResourceManager holding the Context resolved from the caller's scope.
 * Since the factory requests no caching, the manager gets the Context bound nearest to that scope.
 */
package fr.m6.m6replay.feature.search.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidSearchResourceManager__Factory implements Factory<fr.m6.m6replay.feature.search.viewmodel.AndroidSearchResourceManager> {
  @Override public fr.m6.m6replay.feature.search.viewmodel.AndroidSearchResourceManager createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new fr.m6.m6replay.feature.search.viewmodel.AndroidSearchResourceManager(context);
  }

  @Override public Scope getTargetScope(Scope scope) {
    // A child scope that binds its own Context therefore supplies that Context instead of the root
    // one.
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

}
