/*
 * Supplies Toothpick with a LayoutConfig built from the Context bound in the requesting scope, its
 * only dependency.
 */
package fr.m6.m6replay.feature.layout.configuration;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutConfig__Factory implements Factory<LayoutConfig> {
  @Override
  public LayoutConfig createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context comes from whichever scope asked, so a scope that binds a different Context
    // yields a LayoutConfig tied to that one.
    Context context = targetScope.getInstance(Context.class);
    return new LayoutConfig(context);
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
   * With all five flags false, Toothpick keeps no cached instance and builds a new LayoutConfig on
   * each request.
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
