package fr.m6.m6replay.feature.offline.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class OfflineModule.OfflineImageOkHttpClientProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class OfflineModule$OfflineImageOkHttpClientProvider__Factory implements Factory<OfflineModule.OfflineImageOkHttpClientProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public OfflineModule.OfflineImageOkHttpClientProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.policy.DeviceInfo appManager = targetScope.getInstance(app.policy.DeviceInfo.class);
    return new OfflineModule.OfflineImageOkHttpClientProvider(appManager);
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
