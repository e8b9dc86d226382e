/*
 * Creates a DefaultTemplateDownloadActionFactory for Toothpick and wires it to a DownloadManager,
 * a DownloadStatusContentDescriptionManager, a FormatExpirationTimeUseCase and an
 * ExpirationTimeResourceManager. The instance is unscoped: the scope passed in is the one
 * searched, nothing is cached, and each call constructs a new object.
 */
package fr.m6.m6replay.feature.layout.binder;

import toothpick.Scope;

public final class DefaultTemplateDownloadActionFactory__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.DefaultTemplateDownloadActionFactory> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.DefaultTemplateDownloadActionFactory createInstance(toothpick.Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All four lookups run against the caller's scope, in the constructor's parameter order. A
    // child scope that binds a different ExpirationTimeResourceManager or DownloadManager therefore changes what this
    // instance uses.
    fr.m6.m6replay.feature.offline.download.DownloadManager downloadManager = targetScope.getInstance(fr.m6.m6replay.feature.offline.download.DownloadManager.class);
    app.download.DownloadStatusContentDescriptionManager downloadStatusContentDescriptionManager = targetScope.getInstance(app.download.DownloadStatusContentDescriptionManager.class);
    fr.m6.m6replay.feature.offline.expiration.FormatExpirationTimeUseCase formatExpirationTimeUseCase = targetScope.getInstance(fr.m6.m6replay.feature.offline.expiration.FormatExpirationTimeUseCase.class);
    fr.m6.m6replay.feature.offline.expiration.ExpirationTimeResourceManager expirationTimeResourceManager = targetScope.getInstance(fr.m6.m6replay.feature.offline.expiration.ExpirationTimeResourceManager.class);
    // Construction waits until all four lookups have returned. If any of them throws, no factory
    // is built and nothing is handed back to the caller.
    fr.m6.m6replay.feature.layout.binder.DefaultTemplateDownloadActionFactory defaultTemplateDownloadActionFactory = new fr.m6.m6replay.feature.layout.binder.DefaultTemplateDownloadActionFactory(
       downloadManager,
       downloadStatusContentDescriptionManager,
       formatExpirationTimeUseCase,
       expirationTimeResourceManager
    );
    return defaultTemplateDownloadActionFactory;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // All five flags are false, so Toothpick neither keeps this instance in a scope nor releases
    // it later.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
