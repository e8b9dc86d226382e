/*
 * Toothpick factory that builds AudioFocusManagerImpl from the Context found in the root scope.
 * The singleton and scope flags are true, so Toothpick keeps one instance there and every
 * requesting scope receives the same manager.
 */
package fr.m6.m6replay.media;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AudioFocusManagerImpl__Factory implements Factory<AudioFocusManagerImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public AudioFocusManagerImpl createInstance(Scope scope) {
    // The Context is resolved from the root scope, so a Context bound only in a child scope is not
    // the one used here.
    Scope targetScope = getTargetScope(scope);
    Context p0 = targetScope.getInstance(Context.class);
    return new AudioFocusManagerImpl(p0);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }
}
