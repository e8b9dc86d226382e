/*
 * Creates a DownloadDatabaseLocalVideoUseCase for the Toothpick injector from a
 * GetLayoutDownloadUseCase and a SaveLayoutDownloadUseCase, both built by their own factories in
 * this package. Resolving one instance therefore also pulls in the layout server, the storage
 * database, the session and section-code sources, the asset manager and image synchronisation.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

public final class DownloadDatabaseLocalVideoUseCase__Factory implements Factory<DownloadDatabaseLocalVideoUseCase> {
  @Override
  public DownloadDatabaseLocalVideoUseCase createInstance(Scope scope) {
    // Both lookups share this scope, so each sub-factory sees the same bindings.
    Scope targetScope = getTargetScope(scope);
    GetLayoutDownloadUseCase getLayoutDownloadUseCase = targetScope.getInstance(GetLayoutDownloadUseCase.class);
    SaveLayoutDownloadUseCase saveLayoutDownloadUseCase = targetScope.getInstance(SaveLayoutDownloadUseCase.class);
    return new DownloadDatabaseLocalVideoUseCase(getLayoutDownloadUseCase, saveLayoutDownloadUseCase);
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
