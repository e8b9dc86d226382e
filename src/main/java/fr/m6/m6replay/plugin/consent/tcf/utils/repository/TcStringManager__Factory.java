/*
 * Supplies Toothpick with a TcStringManager built from the Android Context found in the requesting
 * scope. The flags report no singleton, releasable or scope annotation, so nothing in this factory
 * asks Toothpick to keep the instance, and each call builds a new manager.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.repository;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class TcStringManager__Factory implements Factory<TcStringManager> {
  @Override
  @SuppressWarnings("unchecked")
  public TcStringManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new TcStringManager(context);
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
