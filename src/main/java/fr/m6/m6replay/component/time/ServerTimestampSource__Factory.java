/*
 * Creates a ServerTimestampSource for Toothpick around a ClockRepository resolved from the scope
 * that asked for it. All annotation flags return false, so nothing is cached and each injection
 * point gets its own ServerTimestampSource.
 */
package fr.m6.m6replay.component.time;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class ServerTimestampSource__Factory implements Factory<ServerTimestampSource> {
  @Override
  @SuppressWarnings("unchecked")
  public ServerTimestampSource createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // ClockRepository comes from the requesting scope, so the closest binding to the caller is
    // used.
    ClockRepository settings = targetScope.getInstance(ClockRepository.class);
    return new ServerTimestampSource(settings);
  }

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
    // Unscoped and not a singleton: if ServerTimestampSource keeps any state, two injected copies
    // do not share it.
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
