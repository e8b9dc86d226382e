/*
 * Creates a fresh GetLayoutUpfrontTokenUseCase for each injection request, passing it the
 * LayoutDrmServer found from the requesting scope. Because LayoutDrmServer__Factory redirects to
 * the root scope and is a singleton, use cases built here share the same server even though the
 * use case itself is not cached.
 */
package fr.m6.m6replay.feature.drm.usecase;

import fr.m6.m6replay.feature.drm.api.LayoutDrmServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLayoutUpfrontTokenUseCase__Factory implements Factory<GetLayoutUpfrontTokenUseCase> {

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
  public GetLayoutUpfrontTokenUseCase createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    LayoutDrmServer layoutDrmServer = scope.getInstance(fr.m6.m6replay.feature.drm.api.LayoutDrmServer.class);
    return new GetLayoutUpfrontTokenUseCase(layoutDrmServer);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
