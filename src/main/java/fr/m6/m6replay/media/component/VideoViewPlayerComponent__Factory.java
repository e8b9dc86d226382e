/*
 * Builds VideoViewPlayerComponent objects for Toothpick. createInstance takes the Context from the
 * requesting scope, which getTargetScope leaves unchanged, and passes it to the constructor. Every
 * annotation query answers false, so Toothpick treats the class as unscoped and not a singleton,
 * and each request gets a new component.
 */
package fr.m6.m6replay.media.component;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class VideoViewPlayerComponent__Factory implements Factory<fr.m6.m6replay.media.component.VideoViewPlayerComponent> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.component.VideoViewPlayerComponent createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    return new fr.m6.m6replay.media.component.VideoViewPlayerComponent(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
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
}
