/*
 * Builds a DefaultTimeRepository for Toothpick by looking up a TimeServer and passing it to the
 * repository's constructor.
 */
package fr.m6.m6replay.feature.time.api;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultTimeRepository__Factory implements Factory<DefaultTimeRepository> {
  @Override
  public DefaultTimeRepository createInstance(Scope scope) {
    // Lookup starts at the scope the request arrived on, because getTargetScope returns it
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    TimeServer parameterTimeServer = targetScope.getInstance(TimeServer.class);
    return new DefaultTimeRepository(parameterTimeServer);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // Every flag is false, so Toothpick treats the repository as unscoped and builds a new one on
    // each request.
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
