/*
 * Builds AndroidElapsedRealtimeUseCase for Toothpick with its no-argument constructor, taking
 * nothing from the scope. With every annotation flag false, no scope holds on to the result, so
 * callers get a separate instance per request.
 */
package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidElapsedRealtimeUseCase__Factory implements Factory<AndroidElapsedRealtimeUseCase> {
  @Override
  public AndroidElapsedRealtimeUseCase createInstance(Scope scope) {
    // The scope parameter goes unused because the constructor needs no dependencies.
    AndroidElapsedRealtimeUseCase androidElapsedRealtimeUseCase = new AndroidElapsedRealtimeUseCase();
    return androidElapsedRealtimeUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
