/*
 * Creates a CommunicationsViewModel for Toothpick by resolving a SessionSource and a
 * CommunicationsApi from the requesting scope. ChangeEmailFormRepository's factory also requests
 * SessionSource, so whether the two share an instance depends on its binding. No annotation flag
 * is set, so the view model is not cached.
 */
package fr.m6.m6replay.feature.communications;

import communicationsresources.CommunicationsApi;
import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CommunicationsViewModel__Factory implements Factory<CommunicationsViewModel> {
  @Override
  public CommunicationsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    CommunicationsApi communicationsApi = targetScope.getInstance(CommunicationsApi.class);
    // The session source comes first and the API second, as the constructor declares.
    return new CommunicationsViewModel(sessionSource, communicationsApi);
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
