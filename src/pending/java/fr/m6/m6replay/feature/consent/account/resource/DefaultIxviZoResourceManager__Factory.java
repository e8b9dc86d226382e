/*
 * Supplies a DefaultIxviZoResourceManager built from an Android Context and the app Config, both
 * looked up in the scope passed to createInstance.
 */
package fr.m6.m6replay.feature.consent.account.resource;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

import fr.m6.m6replay.component.config.Config;

/**
 * Builds a new DefaultIxviZoResourceManager from the requesting scope. All the annotation
 * flags below are false, so instances are not cached or reused.
 */
public final class DefaultIxviZoResourceManager__Factory implements Factory<DefaultIxviZoResourceManager> {
  @Override
  public DefaultIxviZoResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    // Both lookups go through targetScope, which getTargetScope returns unchanged, so a binding in
    // the caller's own scope decides which Config is used.
    Config param2 = targetScope.getInstance(Config.class);
    return new DefaultIxviZoResourceManager(param1,param2);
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
    // hasScopeAnnotation is false, so there is no annotated scope to move to, and the caller's
    // scope is used as it is.
    return scope;
  }
}
