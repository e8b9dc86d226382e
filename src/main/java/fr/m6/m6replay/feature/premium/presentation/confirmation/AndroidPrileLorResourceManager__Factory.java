/*
 * Builds AndroidPrileLorResourceManager from the android.content.Context bound in the requesting
 * scope. Every annotation flag is false.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPrileLorResourceManager__Factory implements Factory<AndroidPrileLorResourceManager> {
  @Override
  public AndroidPrileLorResourceManager createInstance(Scope scope) {
    // The Context is whatever the scope binds to that class; this factory does not choose between
    // application and activity contexts.
    return new AndroidPrileLorResourceManager(getTargetScope(scope).getInstance(Context.class));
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
