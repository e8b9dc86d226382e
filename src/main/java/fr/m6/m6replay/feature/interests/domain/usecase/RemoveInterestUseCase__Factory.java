/*
 * Builds a RemoveInterestUseCase for Toothpick from one InterestsUsersServer resolved in the
 * requesting scope. All annotation flags are false, so the class carries no scope or singleton
 * marking.
 */
package fr.m6.m6replay.feature.interests.domain.usecase;

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer;

import toothpick.Factory;
import toothpick.Scope;

public final class RemoveInterestUseCase__Factory implements Factory<RemoveInterestUseCase> {
  @Override
  public RemoveInterestUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    InterestsUsersServer interestsUsersServer = targetScope.getInstance(InterestsUsersServer.class);

    // A new use case is constructed on every call, and the server it receives is whatever the
    // scope's InterestsUsersServer lookup returns at that moment.
    RemoveInterestUseCase removeInterestUseCase = new RemoveInterestUseCase(interestsUsersServer);

    return removeInterestUseCase;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
