/*
 * Creates a ChangeEmailFormRepository for Toothpick from a FormDslParser and a SessionSource, both
 * resolved in the requesting scope. Every annotation flag returns false, so the repository is
 * rebuilt on each request instead of being shared.
 */
package fr.m6.m6replay.feature.changeemail;

import app.consent.FormDslParser;
import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class ChangeEmailFormRepository__Factory implements Factory<ChangeEmailFormRepository> {
  @Override
  public ChangeEmailFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FormDslParser formDslParser = targetScope.getInstance(FormDslParser.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    // Both dependencies are resolved before construction, so a missing binding for either stops
    // creation and no partly built repository is returned.
    return new ChangeEmailFormRepository(formDslParser, sessionSource);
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
