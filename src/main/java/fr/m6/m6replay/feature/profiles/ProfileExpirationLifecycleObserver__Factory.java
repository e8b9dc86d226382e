/*
 * Builds a ProfileExpirationLifecycleObserver for the Toothpick injector: createInstance first
 * picks the scope to resolve from, then fetches six dependencies from it and passes them to the
 * constructor. The other overrides report no scope, singleton or releasable annotation, so the
 * factory ties the observer to no scope.
 */
package fr.m6.m6replay.feature.profiles;

import android.content.Context;

import app.config.ConfigStore;

import app.deeplink2.ExtendedUriFactory;

import app.deeplink2.UriOpener;

import app.navigation.model.SectionCodeSource;

import clock.Clock;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileExpirationLifecycleObserver__Factory implements Factory<ProfileExpirationLifecycleObserver> {
  @Override
  public ProfileExpirationLifecycleObserver createInstance(Scope scope) {
    // getTargetScope hands back the caller's scope, so Context, ConfigStore, Clock and the rest
    // all come from whichever scope asked; the getInstance calls follow the constructor's
    // parameter order.
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    return new ProfileExpirationLifecycleObserver(toothpick_injectable_Scope.getInstance(Context.class), toothpick_injectable_Scope.getInstance(ConfigStore.class), toothpick_injectable_Scope.getInstance(SectionCodeSource.class), toothpick_injectable_Scope.getInstance(ExtendedUriFactory.class), toothpick_injectable_Scope.getInstance(Clock.class), toothpick_injectable_Scope.getInstance(UriOpener.class));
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
