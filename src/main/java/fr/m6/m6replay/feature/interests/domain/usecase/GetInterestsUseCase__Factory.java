/*
 * Builds a GetInterestsUseCase for Toothpick from an InterestsMiddlewareServer and a customer id
 * string, both resolved in the requesting scope. All annotation flags are false.
 */
package fr.m6.m6replay.feature.interests.domain.usecase;

import fr.m6.m6replay.feature.interests.data.api.InterestsMiddlewareServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetInterestsUseCase__Factory implements Factory<GetInterestsUseCase> {
  @Override
  public GetInterestsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    InterestsMiddlewareServer  interestsMiddlewareServer = targetScope.getInstance(InterestsMiddlewareServer.class);
    // A plain String lookup could match any unnamed String binding, so the id is fetched by name.
    // Only a String bound under this exact name, the customer parameter registered in the scope,
    // is injected.
    String customerId = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");

    GetInterestsUseCase getInterestsUseCase = new GetInterestsUseCase(
        interestsMiddlewareServer,
        customerId);

    return getInterestsUseCase;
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
