/*
 * Creates a GetImageUrlUseCase for the Toothpick injector. It takes no dependencies, so
 * createInstance ignores the scope it receives.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

public final class GetImageUrlUseCase__Factory implements Factory<GetImageUrlUseCase> {
  @Override
  public GetImageUrlUseCase createInstance(Scope scope) {
    // Every annotation flag below is false, so each request gets a new instance.
    // DownloadImageUseCase obtains its copy this way.
    return new GetImageUrlUseCase();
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
