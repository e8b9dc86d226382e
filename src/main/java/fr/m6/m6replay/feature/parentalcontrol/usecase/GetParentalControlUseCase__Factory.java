/*
 * Builds GetParentalControlUseCase from the root-scoped ParentalControlServer and a SessionSource
 * in the requesting scope. GetParentalControlContentRatingUseCase__Factory asks for it. With all
 * flags false, each request yields a new use case, though the server underneath stays shared.
 */
package fr.m6.m6replay.feature.parentalcontrol.usecase;

import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class GetParentalControlUseCase__Factory implements Factory<GetParentalControlUseCase> {
  @Override
  public GetParentalControlUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    ParentalControlServer parentalControlServer = parentScope.getInstance(ParentalControlServer.class);
    SessionSource sessionSource = parentScope.getInstance(SessionSource.class);
    return new GetParentalControlUseCase(parentalControlServer, sessionSource);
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
