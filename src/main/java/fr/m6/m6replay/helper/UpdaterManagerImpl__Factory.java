/*
 * Supplies a new UpdaterManagerImpl to the Toothpick injector, built from the Context resolved in
 * the requesting scope.
 */
package fr.m6.m6replay.helper;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class UpdaterManagerImpl__Factory implements Factory<UpdaterManagerImpl> {
  @Override
  public UpdaterManagerImpl createInstance(Scope scope) {
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new UpdaterManagerImpl(context);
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
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
