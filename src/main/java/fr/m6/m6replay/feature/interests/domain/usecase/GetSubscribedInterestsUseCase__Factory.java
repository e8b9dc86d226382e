/*
 * Builds a GetSubscribedInterestsUseCase for Toothpick from one InterestsUsersServer looked up in
 * the requesting scope. Each annotation flag is false.
 */
package fr.m6.m6replay.feature.interests.domain.usecase;

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSubscribedInterestsUseCase__Factory implements Factory<GetSubscribedInterestsUseCase> {
  @Override
  public GetSubscribedInterestsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    InterestsUsersServer interestsUsersServer = targetScope.getInstance(InterestsUsersServer.class);

    // This has the same single-server shape as the add and remove use case factories, so all three
    // resolve through the same InterestsUsersServer binding of the scope.
    GetSubscribedInterestsUseCase getSubscribedInterestsUseCase = new GetSubscribedInterestsUseCase(interestsUsersServer);

    return getSubscribedInterestsUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The scope is returned as given, so the server is resolved where the request starts.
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
