/*
 * Supplies LogoutUserRepository instances to Toothpick, each built around the SessionSource found
 * in the requesting scope.
 */
package fr.m6.m6replay.feature.logout.domain;

import toothpick.Factory;
import toothpick.Scope;

public final class LogoutUserRepository__Factory implements Factory<fr.m6.m6replay.feature.logout.domain.LogoutUserRepository> {

  @Override
  public fr.m6.m6replay.feature.logout.domain.LogoutUserRepository createInstance(Scope scope) {
    // No caching flag is set, so the repository is rebuilt on every request, while the
    // SessionSource it wraps comes from whatever binding the requesting scope resolves.
    return new fr.m6.m6replay.feature.logout.domain.LogoutUserRepository(
        getTargetScope(scope).getInstance(app.session.SessionSource.class)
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
