/*
 * Builds an AndroidProfileListResourceManager for Toothpick, handing its constructor the Context
 * resolved from the scope that asked for it.
 */
package fr.m6.m6replay.feature.profiles.presentation.list;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidProfileListResourceManager__Factory implements Factory<AndroidProfileListResourceManager> {
  @Override
  public AndroidProfileListResourceManager createInstance(Scope scope) {
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    return new AndroidProfileListResourceManager(toothpick_injectable_Scope.getInstance(Context.class));
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * The all-false flags and pass-through getTargetScope mean the factory requests no caching and
   * no move to another scope.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
