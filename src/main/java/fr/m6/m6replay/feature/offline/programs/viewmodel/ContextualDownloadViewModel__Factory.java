/*
 * Builds a ContextualDownloadViewModel for Toothpick by resolving a DownloadManager, a
 * DownloadActionResourceManager and a DownloadStatusFormatter from the requesting scope and
 * passing them to the constructor. No scoping flag is set, so each request produces a separate
 * view model.
 */
package fr.m6.m6replay.feature.offline.programs.viewmodel;

import app.download.contextual.DownloadStatusFormatter;

import fr.m6.m6replay.feature.offline.download.DownloadManager;

import app.download.DownloadActionResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class ContextualDownloadViewModel__Factory implements Factory<ContextualDownloadViewModel> {
  @Override
  public ContextualDownloadViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    DownloadActionResourceManager downloadActionResourceManager = targetScope.getInstance(DownloadActionResourceManager.class);
    DownloadStatusFormatter downloadStatusFormatter = targetScope.getInstance(DownloadStatusFormatter.class);
    // The three values are passed in the constructor's parameter order; the lookups run in
    // sequence, so a missing binding stops creation at that lookup and later ones are not
    // attempted.
    return new ContextualDownloadViewModel(downloadManager, downloadActionResourceManager, downloadStatusFormatter);
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
