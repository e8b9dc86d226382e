/*
 * Builds a PushNotificationValueFieldsRepository around the preferences.PushPreferencesStore found
 * from the requesting scope. Which implementation that is depends on the binding, not on this
 * factory. Nothing is cached, so each createInstance call returns a new repository.
 */
package fr.m6.m6replay.push.data.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class PushNotificationValueFieldsRepository__Factory implements Factory<PushNotificationValueFieldsRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public PushNotificationValueFieldsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The store is looked up by its interface type, so a child scope that binds another
    // implementation gives this repository that one.
    preferences.PushPreferencesStore pushNotificationPreferencesRepository = targetScope.getInstance(preferences.PushPreferencesStore.class);
    return new PushNotificationValueFieldsRepository(pushNotificationPreferencesRepository);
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
