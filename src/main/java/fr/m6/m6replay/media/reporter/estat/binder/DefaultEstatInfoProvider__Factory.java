/*
 * Builds a DefaultEstatInfoProvider for the Toothpick injector from a Context taken from the scope
 * it is given. Every annotation flag returns false, so the injector is told this binding has no
 * singleton, releasable or scope annotation.
 */
package fr.m6.m6replay.media.reporter.estat.binder;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultEstatInfoProvider__Factory implements Factory<DefaultEstatInfoProvider> {

  @Override public DefaultEstatInfoProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new DefaultEstatInfoProvider(context);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
