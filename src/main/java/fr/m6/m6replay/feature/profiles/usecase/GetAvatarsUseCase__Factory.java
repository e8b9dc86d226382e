/*
 * Builds a GetAvatarsUseCase for Toothpick from three dependencies, a ProfileServer, a
 * SessionSource and a StringTransform, each resolved from the caller's scope because
 * getTargetScope returns it unchanged.
 */
package fr.m6.m6replay.feature.profiles.usecase;

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import app.session.SessionSource;

import app.text2.StringTransform;

import toothpick.Factory;
import toothpick.Scope;

public final class GetAvatarsUseCase__Factory implements Factory<GetAvatarsUseCase> {
  @Override
  public GetAvatarsUseCase createInstance(Scope scope) {
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    // The argument order must match the constructor: server, then session source, then string
    // transform.
    return new GetAvatarsUseCase(toothpick_injectable_Scope.getInstance(ProfileServer.class), toothpick_injectable_Scope.getInstance(SessionSource.class), toothpick_injectable_Scope.getInstance(StringTransform.class));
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
