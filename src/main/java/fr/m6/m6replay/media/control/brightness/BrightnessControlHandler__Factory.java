/*
 * Builds BrightnessControlHandler objects for Toothpick by reading the Context and the
 * RemoteConfig from the requesting scope and handing both to the constructor, context first.
 * getTargetScope returns the scope it receives, so resolution starts there. All annotation queries
 * answer false, so the class is treated as unscoped, non-singleton and non-releasable, and a new
 * handler is created for every request.
 */
package fr.m6.m6replay.media.control.brightness;

import android.content.Context;

import app.config3.RemoteConfig;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class BrightnessControlHandler__Factory implements Factory<fr.m6.m6replay.media.control.brightness.BrightnessControlHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.control.brightness.BrightnessControlHandler createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Context context = scope.getInstance(Context.class);
    RemoteConfig playerConfig = scope.getInstance(RemoteConfig.class);
    return new fr.m6.m6replay.media.control.brightness.BrightnessControlHandler(context, playerConfig);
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
