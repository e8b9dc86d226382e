/*
 * Supplies AndroidLocalVideoListResourceManager with the Context bound in the requesting scope or
 * one of its parents. A new manager is built on every request.
 */
package fr.m6.m6replay.feature.offline.video.viewmodel;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLocalVideoListResourceManager__Factory implements Factory<AndroidLocalVideoListResourceManager> {
  @Override
  public AndroidLocalVideoListResourceManager createInstance(Scope scope) {
    // The Context comes from the nearest scope that binds it, so the manager holds whatever
    // Context that scope supplies.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new AndroidLocalVideoListResourceManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
