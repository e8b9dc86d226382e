/*
 * Creates an ExtractPlayerMetadataUseCase for the Toothpick injector with no dependencies, so the
 * scope passed to createInstance is never consulted.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

public final class ExtractPlayerMetadataUseCase__Factory implements Factory<ExtractPlayerMetadataUseCase> {
  @Override
  public ExtractPlayerMetadataUseCase createInstance(Scope scope) {
    // Gives a new object on each request. SaveLayoutDownloadUseCase obtains its instance through
    // this factory.
    return new ExtractPlayerMetadataUseCase();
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
