/*
 * Builds a GetSubscribedProgramsInterestsUseCase for Toothpick from an InterestsUsersServer and an
 * AuthenticationUserInfoBase. Both are resolved in the requesting scope and passed in that order,
 * and all annotation flags are false.
 */
package fr.m6.m6replay.feature.interests.domain.usecase;

import app.authentication.model.AuthenticationUserInfoBase;

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSubscribedProgramsInterestsUseCase__Factory implements Factory<GetSubscribedProgramsInterestsUseCase> {
  @Override
  public GetSubscribedProgramsInterestsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    InterestsUsersServer interestsUsersServer = targetScope.getInstance(InterestsUsersServer.class);
    // The user info is looked up by type with no name, so the instance is whatever the scope binds
    // to AuthenticationUserInfoBase. This factory differs from the other interests use case
    // factories here, which need only the server.
    AuthenticationUserInfoBase authenticationUserInfoBase = targetScope.getInstance(AuthenticationUserInfoBase.class);

    GetSubscribedProgramsInterestsUseCase getSubscribedProgramsInterestsUseCase = new GetSubscribedProgramsInterestsUseCase(
        interestsUsersServer,
        authenticationUserInfoBase);

    return getSubscribedProgramsInterestsUseCase;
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
