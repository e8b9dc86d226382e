/*
 * Builds an AndroidNavigationEntryListResourceManager for the Toothpick injector, giving it the
 * Android Context resolved from the calling scope. The annotation flags are all false, so each
 * injection creates a new manager; which Context it receives depends on what the calling scope or
 * its ancestors bind.
 */
package fr.m6.m6replay.feature.entry;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidNavigationEntryListResourceManager__Factory implements Factory<AndroidNavigationEntryListResourceManager> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public AndroidNavigationEntryListResourceManager createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    Context context = scope.getInstance(android.content.Context.class);
    return new AndroidNavigationEntryListResourceManager(context);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
