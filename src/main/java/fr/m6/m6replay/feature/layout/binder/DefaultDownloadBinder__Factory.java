/*
 * Builds a DefaultDownloadBinder for Toothpick by resolving its four collaborators from the
 * requesting scope and passing them to the constructor in the same order. The lookups run one
 * after another, and if any of them fails the constructor is never reached. Every annotation flag
 * is false, so the binder is unscoped and Toothpick does not cache it.
 */
package fr.m6.m6replay.feature.layout.binder;

import download.DownloadActionContentDescriptionManager;

import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.expiration.ExpirationTimeResourceManager;
import fr.m6.m6replay.feature.offline.expiration.FormatExpirationTimeUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultDownloadBinder__Factory implements Factory<DefaultDownloadBinder> {
  @Override
  public DefaultDownloadBinder createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so all four lookups go through the scope that
    // asked for the binder and its parents.
    Scope targetScope = getTargetScope(scope);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    DownloadActionContentDescriptionManager downloadActionContentDescriptionManager = targetScope.getInstance(DownloadActionContentDescriptionManager.class);
    FormatExpirationTimeUseCase formatExpirationTimeUseCase = targetScope.getInstance(FormatExpirationTimeUseCase.class);
    ExpirationTimeResourceManager expirationTimeResourceManager = targetScope.getInstance(ExpirationTimeResourceManager.class);
    return new DefaultDownloadBinder(downloadManager, downloadActionContentDescriptionManager, formatExpirationTimeUseCase, expirationTimeResourceManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
