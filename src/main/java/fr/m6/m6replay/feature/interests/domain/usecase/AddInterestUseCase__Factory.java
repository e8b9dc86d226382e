/*
 * Builds an AddInterestUseCase for Toothpick from a single InterestsUsersServer resolved in the
 * requesting scope. All annotation flags are false, so the class is marked neither scoped nor
 * singleton.
 */
package fr.m6.m6replay.feature.interests.domain.usecase;

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer;

import toothpick.Factory;
import toothpick.Scope;

public final class AddInterestUseCase__Factory implements Factory<AddInterestUseCase> {
  @Override
  public AddInterestUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    // Unless the scope binds InterestsUsersServer otherwise, resolving it runs that server's own
    // factory, which pulls OkHttpClient, DeviceInfo and ConfigStore from the same scope.
    InterestsUsersServer interestsUsersServer = targetScope.getInstance(InterestsUsersServer.class);

    AddInterestUseCase addInterestUseCase = new AddInterestUseCase(interestsUsersServer);

    return addInterestUseCase;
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
