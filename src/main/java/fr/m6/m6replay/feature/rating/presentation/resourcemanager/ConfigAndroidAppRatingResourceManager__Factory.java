/*
 * Builds ConfigAndroidAppRatingResourceManager for Toothpick: createInstance takes the target
 * scope, fetches a ConfigStore and then a Context from it, and hands both to the constructor. Each
 * call returns a new manager, and the flag methods report no scope, singleton or releasable
 * marker.
 */
package fr.m6.m6replay.feature.rating.presentation.resourcemanager;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigAndroidAppRatingResourceManager__Factory implements Factory<fr.m6.m6replay.feature.rating.presentation.resourcemanager.ConfigAndroidAppRatingResourceManager> {
  @Override
  public fr.m6.m6replay.feature.rating.presentation.resourcemanager.ConfigAndroidAppRatingResourceManager createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    // The ConfigStore is looked up before the Context, matching the constructor, which takes the
    // config first.
    ConfigStore param1 = scope1.getInstance(ConfigStore.class);
    Context param2 = scope1.getInstance(Context.class);
    return new fr.m6.m6replay.feature.rating.presentation.resourcemanager.ConfigAndroidAppRatingResourceManager(param1, param2);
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
