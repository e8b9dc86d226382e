/*
 * Supplies a GetMediaUseCase to Toothpick by resolving an Android Context from the given scope and
 * passing it to the constructor. All flags are false, so instances are neither shared nor bound to
 * a scope.
 */
package fr.m6.m6replay.media.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class GetMediaUseCase__Factory implements Factory<GetMediaUseCase> {
  @Override
  public GetMediaUseCase createInstance(Scope scope) {
    // The Context comes from the caller's scope, since getTargetScope returns it unchanged, so a
    // scope without a Context binding above it cannot build this use case.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new GetMediaUseCase(context
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No caching is requested, so each injection gets a new use case.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
