/*
 * Supplies DeviceIdProviderImpl to Toothpick by looking up three dependencies in the requesting
 * scope and passing them to the constructor.
 */
package fr.m6.m6replay.feature.platform;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Arguments follow the constructor order: advertising id, installation id, config.
 */
public final class DeviceIdProviderImpl__Factory implements Factory<DeviceIdProviderImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public DeviceIdProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each dependency is found by its declared type, so the scope's AdvertisingIdProvider,
    // InstallationIdReader and ConfigStore bindings decide which classes are used.
    advertising.AdvertisingIdProvider advertisingIdConsumer = targetScope.getInstance(advertising.AdvertisingIdProvider.class);
    installation.InstallationIdReader installationIdConsumer = targetScope.getInstance(installation.InstallationIdReader.class);
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    return new DeviceIdProviderImpl(advertisingIdConsumer, installationIdConsumer, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The scope passed in is used unchanged, and since every flag method answers false, each
    // request builds a new instance.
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
