/*
 * Creates an AndroidChangePasswordResourceProvider around the Android Context bound in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.accountinformation.data;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidChangePasswordResourceProvider__Factory implements Factory<AndroidChangePasswordResourceProvider> {
  @Override
  public AndroidChangePasswordResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The provider gets whatever Context the scope binds; the factory does not choose one itself.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidChangePasswordResourceProvider(context);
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
    // All flags are false, so each request gets its own provider rather than a shared one.
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
