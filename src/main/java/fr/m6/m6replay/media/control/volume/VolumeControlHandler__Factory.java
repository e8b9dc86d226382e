/*
 * Builds VolumeControlHandler objects for Toothpick by resolving the Context and the RemoteConfig
 * in the requesting scope and passing them to the constructor in that order. getTargetScope
 * returns its argument unchanged, and every annotation query answers false, so the handler is
 * unscoped and a fresh one is made for each request.
 */
package fr.m6.m6replay.media.control.volume;

import android.content.Context;

import app.config3.RemoteConfig;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class VolumeControlHandler__Factory implements Factory<fr.m6.m6replay.media.control.volume.VolumeControlHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.control.volume.VolumeControlHandler createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    RemoteConfig playerConfig = scope.getInstance(RemoteConfig.class);
    return new fr.m6.m6replay.media.control.volume.VolumeControlHandler(context, playerConfig);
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
