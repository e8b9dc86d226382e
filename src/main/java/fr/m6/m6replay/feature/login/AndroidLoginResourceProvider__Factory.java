/*
 * Builds an AndroidLoginResourceProvider for Toothpick by pulling an android Context out of the
 * requesting scope. Every flag below is false, so nothing is cached or released and each request
 * gets a fresh provider.
 */
package fr.m6.m6replay.feature.login;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidLoginResourceProvider__Factory implements Factory<fr.m6.m6replay.feature.login.AndroidLoginResourceProvider> {

  @Override
  public fr.m6.m6replay.feature.login.AndroidLoginResourceProvider createInstance(Scope scope) {
    // The Context must be resolvable from the requesting scope, because getTargetScope sends the
    // lookup there.
    return new fr.m6.m6replay.feature.login.AndroidLoginResourceProvider(
        getTargetScope(scope).getInstance(android.content.Context.class)
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
}
