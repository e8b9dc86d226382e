/*
 * Supplies DefaultAccountResourceProvider to the Toothpick injector by resolving an Android
 * Context from the caller's scope and passing it to the constructor. Every call creates a new
 * provider, and no scope or singleton marking is reported.
 */
package com.obnomex.feature.form.data;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultAccountResourceProvider__Factory implements Factory<DefaultAccountResourceProvider> {
  @Override
  public DefaultAccountResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Whichever Context the scope binds is what the provider receives.
    Context context = targetScope.getInstance(Context.class);
    return new DefaultAccountResourceProvider(context);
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
