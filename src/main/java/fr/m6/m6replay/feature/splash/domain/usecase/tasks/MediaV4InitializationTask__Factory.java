/*
 * Wraps the MediaV4InitializationUseCase from the requesting scope in a new
 * MediaV4InitializationTask for each request. Every annotation flag is false, so a fresh task is
 * built each time the splash asks for one.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.media.usecase.MediaV4InitializationUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class MediaV4InitializationTask__Factory implements Factory<MediaV4InitializationTask> {
  @Override
  public MediaV4InitializationTask createInstance(Scope scope) {
    // The use case lands in the task's public useCase field.
    return new MediaV4InitializationTask(getTargetScope(scope).getInstance(MediaV4InitializationUseCase.class));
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
