/*
 * Creates a ContentRatingTask for Toothpick from a GetContentRatingUseCase and an Android Context,
 * both taken from the scope passed in. All the annotation flags are false, so each call builds a
 * new task with no caching or release handling.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import android.content.Context;

import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class ContentRatingTask__Factory implements Factory<ContentRatingTask> {
  @Override
  public ContentRatingTask createInstance(Scope scope) {
    // The target scope is fetched once, so both dependencies come from the same scope.
    Scope scope2 = getTargetScope(scope);
    GetContentRatingUseCase getContentRatingUseCase = scope2.getInstance(GetContentRatingUseCase.class);
    Context context = scope2.getInstance(Context.class);
    // Arguments follow the constructor's order: the use case first, then the Context.
    return new ContentRatingTask(getContentRatingUseCase, context);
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

}
