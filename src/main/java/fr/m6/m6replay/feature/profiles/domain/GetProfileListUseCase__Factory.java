/*
 * Creates a GetProfileListUseCase for Toothpick from a ProfileServer and a SessionSource, both
 * looked up in the requesting scope, since getTargetScope returns its argument unchanged; every
 * annotation flag is false.
 */
package fr.m6.m6replay.feature.profiles.domain;

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class GetProfileListUseCase__Factory implements Factory<GetProfileListUseCase> {
  @Override
  public GetProfileListUseCase createInstance(Scope scope) {
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    // ProfileServer's own factory resolves from the root scope, so this use case gets the
    // root-held server even when built in a narrower scope.
    return new GetProfileListUseCase(toothpick_injectable_Scope.getInstance(ProfileServer.class), toothpick_injectable_Scope.getInstance(SessionSource.class));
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
