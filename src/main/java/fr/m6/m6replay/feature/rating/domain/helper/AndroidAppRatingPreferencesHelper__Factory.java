/*
 * Creates AndroidAppRatingPreferencesHelper for Toothpick by resolving the target scope, pulling
 * an Android Context from it and passing that to the constructor. The helper therefore needs a
 * Context binding reachable from the requesting scope, and the flags report no scope or singleton
 * marker.
 */
package fr.m6.m6replay.feature.rating.domain.helper;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidAppRatingPreferencesHelper__Factory implements Factory<fr.m6.m6replay.feature.rating.domain.helper.AndroidAppRatingPreferencesHelper> {
  @Override
  public fr.m6.m6replay.feature.rating.domain.helper.AndroidAppRatingPreferencesHelper createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    // Resolved from scope1, which is the same object as scope because getTargetScope returns its
    // argument.
    Context param1 = scope1.getInstance(Context.class);
    return new fr.m6.m6replay.feature.rating.domain.helper.AndroidAppRatingPreferencesHelper(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
