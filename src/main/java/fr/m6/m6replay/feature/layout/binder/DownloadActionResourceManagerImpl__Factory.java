/*
 * Creates a DownloadActionResourceManagerImpl for Toothpick from the Context found in the caller's
 * scope and returns a new instance on each call.
 */
package fr.m6.m6replay.feature.layout.binder;

import toothpick.Scope;

public final class DownloadActionResourceManagerImpl__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.DownloadActionResourceManagerImpl> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.DownloadActionResourceManagerImpl createInstance(toothpick.Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The single dependency is resolved from the incoming scope, not the root, so a nearer scope
    // that binds its own Context takes precedence.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    fr.m6.m6replay.feature.layout.binder.DownloadActionResourceManagerImpl downloadActionResourceManagerImpl = new fr.m6.m6replay.feature.layout.binder.DownloadActionResourceManagerImpl(
       context
    );
    return downloadActionResourceManagerImpl;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // Every flag is false, so no scope or singleton caching applies to objects made by this
    // factory.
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
