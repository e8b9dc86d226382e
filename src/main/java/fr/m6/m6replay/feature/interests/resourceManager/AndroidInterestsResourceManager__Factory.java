/*
 * Creates an AndroidInterestsResourceManager for Toothpick from the Context bound in the caller's
 * scope. It is unscoped, so every call yields a new manager tied to whichever Context that scope
 * supplies.
 */
package fr.m6.m6replay.feature.interests.resourceManager;

import toothpick.Scope;

public final class AndroidInterestsResourceManager__Factory implements toothpick.Factory<fr.m6.m6replay.feature.interests.resourceManager.AndroidInterestsResourceManager> {
  @Override
  public fr.m6.m6replay.feature.interests.resourceManager.AndroidInterestsResourceManager createInstance(toothpick.Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context comes from the nearest scope that binds one, so a child scope with its own
    // Context binding changes which Context the manager gets.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.feature.interests.resourceManager.AndroidInterestsResourceManager androidInterestsResourceManager = new fr.m6.m6replay.feature.interests.resourceManager.AndroidInterestsResourceManager(
       context
    );
    return androidInterestsResourceManager;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
