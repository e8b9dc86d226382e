/*
 * Builds a GetUserAccountUseCase around a UserAccountServer resolved from the requesting scope,
 * one new use case per call.
 */
package fr.m6.m6replay.feature.account.domain.usecases;

import fr.m6.m6replay.feature.account.data.api.UserAccountServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetUserAccountUseCase__Factory implements Factory<GetUserAccountUseCase> {
  @Override
  public GetUserAccountUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving the server goes through whatever binding the scope holds for UserAccountServer,
    // which may in turn build a new server with its own dependencies.
    UserAccountServer userAccountServer = targetScope.getInstance(UserAccountServer.class);
    return new GetUserAccountUseCase(userAccountServer);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
