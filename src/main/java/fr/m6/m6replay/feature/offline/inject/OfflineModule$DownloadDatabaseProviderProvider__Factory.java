package fr.m6.m6replay.feature.offline.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class OfflineModule.DownloadDatabaseProviderProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class OfflineModule$DownloadDatabaseProviderProvider__Factory implements Factory<OfflineModule.DownloadDatabaseProviderProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public OfflineModule.DownloadDatabaseProviderProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new OfflineModule.DownloadDatabaseProviderProvider(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
