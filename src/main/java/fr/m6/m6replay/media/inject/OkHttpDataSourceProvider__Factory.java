/*
 * Lets Toothpick create an OkHttpDataSourceProvider, resolving its single Context dependency from
 * the target scope inside createInstance.
 */
package fr.m6.m6replay.media.inject;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class OkHttpDataSourceProvider__Factory implements Factory<OkHttpDataSourceProvider> {
  @Override
  public OkHttpDataSourceProvider createInstance(Scope scope) {
    return new OkHttpDataSourceProvider(getTargetScope(scope).getInstance(Context.class));
  }

  /**
   * The target scope is the caller's scope unchanged. Every flag below returns false, so no
   * singleton, releasable or scope annotation is reported.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
