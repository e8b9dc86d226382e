/*
 * Creates AndroidFirstSessionManager for the Toothpick injector from a Context looked up in the
 * root scope, and reports scope and singleton annotations so the injector treats the result as a
 * scoped singleton.
 */
package fr.m6.m6replay.helper;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AndroidFirstSessionManager__Factory implements Factory<AndroidFirstSessionManager> {
  @Override
  public AndroidFirstSessionManager createInstance(Scope scope) {
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new AndroidFirstSessionManager(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the root scope makes createInstance read Context there, so a child scope's own
    // Context binding is never used for this object.
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
