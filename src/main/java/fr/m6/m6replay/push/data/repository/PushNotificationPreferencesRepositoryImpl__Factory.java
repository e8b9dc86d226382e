/*
 * Builds a PushNotificationPreferencesRepositoryImpl from the Context found by the scope that
 * requests it. Every annotation flag is false and the target is the requesting scope, so this
 * factory keeps no instance and each request builds a new repository.
 */
package fr.m6.m6replay.push.data.repository;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class PushNotificationPreferencesRepositoryImpl__Factory implements Factory<PushNotificationPreferencesRepositoryImpl> {
  @Override
  public PushNotificationPreferencesRepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context must be reachable from the requesting scope, through its own bindings or its
    // parents'.
    Context context = targetScope.getInstance(Context.class);
    return new PushNotificationPreferencesRepositoryImpl(context);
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
