/*
 * Creates a new GetLiveUpfrontTokenUseCase each time the Toothpick injector asks for one, handing
 * it the StringConfigService resolved from the requesting scope or its parents. With every
 * annotation flag false nothing is cached, and the use case lives only as long as whoever injected
 * it keeps it.
 */
package fr.m6.m6replay.feature.drm.usecase;

import app.video.api.StringConfigService;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLiveUpfrontTokenUseCase__Factory implements Factory<GetLiveUpfrontTokenUseCase> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public GetLiveUpfrontTokenUseCase createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    StringConfigService stringConfigService = scope.getInstance(app.video.api.StringConfigService.class);
    return new GetLiveUpfrontTokenUseCase(stringConfigService);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    // No redirection: lookups start in the caller's scope.
    return scope;
  }
}
