/*
 * Creates an AndroidLocalProgramListResourceManager for Toothpick, taking the Context from the
 * scope that asked for it and returning a fresh, uncached instance on each call.
 */
package fr.m6.m6replay.feature.offline.programs.resource;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLocalProgramListResourceManager__Factory implements Factory<AndroidLocalProgramListResourceManager> {
  @Override
  public AndroidLocalProgramListResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new AndroidLocalProgramListResourceManager(context);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // With the scope returned unchanged, dependencies come from the caller's scope chain, unlike
    // factories here that redirect to the root.
    return scope;
  }
}
