/*
 * Creates a DefaultDownloadStatusContentDescriptionManager for Toothpick and gives it the Context
 * bound in the caller's scope.
 */
package fr.m6.m6replay.feature.layout.binder;

import toothpick.Scope;

public final class DefaultDownloadStatusContentDescriptionManager__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.DefaultDownloadStatusContentDescriptionManager> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.DefaultDownloadStatusContentDescriptionManager createInstance(toothpick.Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup runs against the incoming scope itself, so Toothpick uses the nearest Context
    // binding found while walking up from that scope toward the root.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.feature.layout.binder.DefaultDownloadStatusContentDescriptionManager defaultDownloadStatusContentDescriptionManager = new fr.m6.m6replay.feature.layout.binder.DefaultDownloadStatusContentDescriptionManager(
       context
    );
    return defaultDownloadStatusContentDescriptionManager;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // All five flags are false, so Toothpick caches nothing for this class and each request
    // through this factory yields a new manager.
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
