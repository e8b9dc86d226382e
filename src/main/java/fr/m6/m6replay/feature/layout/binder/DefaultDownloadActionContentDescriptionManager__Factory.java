/*
 * Builds a DefaultDownloadActionContentDescriptionManager for Toothpick by taking the Context from
 * the scope it is requested in and handing it to the constructor. Every annotation flag is false,
 * so Toothpick treats the type as unscoped and caches no instance.
 */
package fr.m6.m6replay.feature.layout.binder;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultDownloadActionContentDescriptionManager__Factory implements Factory<DefaultDownloadActionContentDescriptionManager> {
  @Override
  public DefaultDownloadActionContentDescriptionManager createInstance(Scope scope) {
    // This is the requesting scope itself, since getTargetScope returns its argument unchanged.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new DefaultDownloadActionContentDescriptionManager(context);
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
