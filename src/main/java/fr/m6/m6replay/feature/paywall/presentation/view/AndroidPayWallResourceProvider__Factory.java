/*
 * Supplies AndroidPayWallResourceProvider to Toothpick: createInstance looks up the Context in the
 * scope that getTargetScope picks and passes it to the constructor, while the flag methods tell
 * the injector how to treat the result.
 */
package fr.m6.m6replay.feature.paywall.presentation.view;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds AndroidPayWallResourceProvider on the Context of the caller's scope; nothing is cached.
 */
public final class AndroidPayWallResourceProvider__Factory implements Factory<AndroidPayWallResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public AndroidPayWallResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);

    return new AndroidPayWallResourceProvider(
       context 
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope means the Context comes from whichever scope asked, not from a
    // parent or annotated scope.
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
