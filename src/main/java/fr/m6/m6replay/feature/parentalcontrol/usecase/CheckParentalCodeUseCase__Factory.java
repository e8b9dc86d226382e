/*
 * Builds CheckParentalCodeUseCase from the shared ParentalControlServer and a SessionSource found
 * in the requesting scope. It needs the same two inputs as GetParentalControlUseCase, but each
 * factory builds its own use case and neither is cached.
 */
package fr.m6.m6replay.feature.parentalcontrol.usecase;

import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class CheckParentalCodeUseCase__Factory implements Factory<CheckParentalCodeUseCase> {
  @Override
  public CheckParentalCodeUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // Although the lookup starts in this scope, the server's own factory keeps it in the root
    // scope, so repeated lookups return the same instance.
    ParentalControlServer parentalControlServer = parentScope.getInstance(ParentalControlServer.class);
    SessionSource sessionSource = parentScope.getInstance(SessionSource.class);
    return new CheckParentalCodeUseCase(parentalControlServer, sessionSource);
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
