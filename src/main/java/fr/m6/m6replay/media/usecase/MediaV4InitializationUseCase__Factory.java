/*
 * Builds a MediaV4InitializationUseCase for Toothpick from two dependencies taken from the given
 * scope: a GetContentRatingUseCase and an Android Context. Both are resolved through the same
 * target scope, which is the caller's scope unchanged. All annotation flags are false, so each
 * request creates a new instance.
 */
package fr.m6.m6replay.media.usecase;

import android.content.Context;

import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class MediaV4InitializationUseCase__Factory implements Factory<MediaV4InitializationUseCase> {
  @Override
  public MediaV4InitializationUseCase createInstance(Scope scope) {
    // Fetched once so both lookups below search the same scope and its parents.
    Scope targetScope = getTargetScope(scope);
    GetContentRatingUseCase getContentRatingUseCase = targetScope.getInstance(GetContentRatingUseCase.class);
    Context context = targetScope.getInstance(Context.class);
    // The constructor takes the content rating use case first and the Context second, which is the
    // reverse of how GetMediaUseCase receives its single Context.
    return new MediaV4InitializationUseCase(getContentRatingUseCase, context
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * These false flags keep the use case unscoped and uncached.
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
