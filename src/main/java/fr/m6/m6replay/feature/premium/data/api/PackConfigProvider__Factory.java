/*
 * Supplies the injector with a new PackConfigProvider built from the Context found in the
 * requesting scope. With every annotation flag false, each injection gets its own provider
 * instance.
 */
package fr.m6.m6replay.feature.premium.data.api;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class PackConfigProvider__Factory implements Factory<PackConfigProvider> {
  @Override
  public PackConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A Context binding must exist in this scope or one of its parents, or the lookup fails.
    Context context = targetScope.getInstance(Context.class);
    return new PackConfigProvider(context);
  }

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

  /**
   * No redirection: the caller's scope is used as is.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
