/*
 * Supplies DeviceModelProviderImpl to Toothpick; its constructor takes nothing, so no lookup is
 * made.
 */
package fr.m6.m6replay.feature.platform;

import toothpick.Factory;
import toothpick.Scope;

/**
 * No constructor arguments: the model is read from Build.
 */
public final class DeviceModelProviderImpl__Factory implements Factory<DeviceModelProviderImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public DeviceModelProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new DeviceModelProviderImpl();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope keeps the factory's contract even though createInstance resolves
    // nothing from it.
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
    // With this and every other flag false, Toothpick builds a new instance for each request.
    return false;
  }
}
