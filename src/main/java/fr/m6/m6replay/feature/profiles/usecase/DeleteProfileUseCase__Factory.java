/*
 * Builds a DeleteProfileUseCase for Toothpick from a ProfileServer and a SessionSource, both taken
 * from the scope that requested it.
 */
package fr.m6.m6replay.feature.profiles.usecase;

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class DeleteProfileUseCase__Factory implements Factory<DeleteProfileUseCase> {
  @Override
  public DeleteProfileUseCase createInstance(Scope scope) {
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    return new DeleteProfileUseCase(toothpick_injectable_Scope.getInstance(ProfileServer.class), toothpick_injectable_Scope.getInstance(SessionSource.class));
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

  /**
   * All annotation flags are false and getTargetScope returns its argument, so this factory asks
   * for no scoped or singleton instance.
   */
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
