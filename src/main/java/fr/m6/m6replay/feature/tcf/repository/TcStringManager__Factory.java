/*
 * Creates a TcStringManager for a Toothpick scope and hands it the Android Context found in that
 * scope.
 */
package fr.m6.m6replay.feature.tcf.repository;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class TcStringManager__Factory implements Factory<TcStringManager> {
  @Override
  @SuppressWarnings("unchecked")
  public TcStringManager createInstance(Scope scope) {
    // The scope must provide a Context. The lookup runs on every call because nothing here keeps a
    // previously built manager.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new TcStringManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set, so every request builds a fresh manager.
   */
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
}
