/*
 * Supplies ScreenSizeProviderImpl to Toothpick, built from the Context that the requesting scope
 * holds.
 */
package fr.m6.m6replay.feature.platform;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Built from the Context bound in the requesting scope; the screen size is read once, at construction.
 */
public final class ScreenSizeProviderImpl__Factory implements Factory<ScreenSizeProviderImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public ScreenSizeProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context comes from whichever scope asked, since getTargetScope returns its argument, so
    // a scope with a different Context gives a provider built on that one.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new ScreenSizeProviderImpl(context);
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // All five flags are false, so nothing is cached and each request builds a new instance.
    return false;
  }
}
