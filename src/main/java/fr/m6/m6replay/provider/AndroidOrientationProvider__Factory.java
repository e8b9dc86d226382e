/*
 * Creates an AndroidOrientationProvider for Toothpick from the Context available in the requesting
 * scope. getTargetScope returns that scope as given, and every annotation flag is false, so each
 * createInstance call builds a separate provider.
 */
package fr.m6.m6replay.provider;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidOrientationProvider__Factory implements Factory<AndroidOrientationProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public AndroidOrientationProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new AndroidOrientationProvider(context);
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
