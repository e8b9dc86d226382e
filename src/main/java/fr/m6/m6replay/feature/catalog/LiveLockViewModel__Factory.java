/*
 * Creates a LiveLockViewModel for Toothpick by resolving a TimeRepository from the requesting
 * scope. No annotation flag is set, so Toothpick keeps no instance and calls createInstance on
 * each request.
 */
package fr.m6.m6replay.feature.catalog;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class LiveLockViewModel__Factory implements Factory<LiveLockViewModel> {
  @Override
  public LiveLockViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    return new LiveLockViewModel(timeRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope unchanged means the TimeRepository is looked up where the request
    // was made.
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
