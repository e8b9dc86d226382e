/*
 * Supplies DefaultOptionalLabelResourceProvider built on the Context of the requesting scope,
 * using the same lookup as LayoutConfig__Factory.
 */
package fr.m6.m6replay.feature.layout.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultOptionalLabelResourceProvider__Factory implements Factory<DefaultOptionalLabelResourceProvider> {
  @Override
  public DefaultOptionalLabelResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved in the caller's scope, so the provider uses the Context that scope binds; a scope
    // with another Context yields a provider tied to that one.
    Context context = targetScope.getInstance(Context.class);
    return new DefaultOptionalLabelResourceProvider(context);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Unscoped: Toothpick builds a new provider on each request.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
