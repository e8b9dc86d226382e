/*
 * Creates a GetLayoutDownloadUseCase for the Toothpick injector around the LayoutServer from the
 * layout API package, resolved in the requesting scope.
 */
package fr.m6.m6replay.feature.offline.download;

import fr.m6.m6replay.feature.layout.api.LayoutServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLayoutDownloadUseCase__Factory implements Factory<GetLayoutDownloadUseCase> {
  @Override
  public GetLayoutDownloadUseCase createInstance(Scope scope) {
    // DownloadDatabaseLocalVideoUseCase pulls this use case in, so a LayoutServer binding must be
    // reachable wherever that use case is requested.
    LayoutServer layoutServer = getTargetScope(scope).getInstance(LayoutServer.class);
    return new GetLayoutDownloadUseCase(layoutServer);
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
  public boolean hasProvidesReleasableAnnotation() {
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
