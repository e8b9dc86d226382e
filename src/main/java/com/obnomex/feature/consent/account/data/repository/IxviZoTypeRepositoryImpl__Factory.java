/*
 * Hands IxviZoTypeRepositoryImpl to Toothpick with the Context it needs, looked up by type in the
 * scope passed to createInstance.
 */
package com.obnomex.feature.consent.account.data.repository;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds IxviZoTypeRepositoryImpl around whatever Context the scope binds. A new instance
 * is made per request.
 */
public final class IxviZoTypeRepositoryImpl__Factory implements Factory<IxviZoTypeRepositoryImpl> {
  @Override
  public IxviZoTypeRepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The factory does not choose the kind of Context; it passes on the one the scope binds to
    // Context.class, so the context's lifetime is set by the scope's bindings.
    Context context =
        targetScope.getInstance(Context.class);
    return new IxviZoTypeRepositoryImpl(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
