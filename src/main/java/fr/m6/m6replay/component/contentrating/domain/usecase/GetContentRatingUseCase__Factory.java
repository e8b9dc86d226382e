/*
 * Supplies GetContentRatingUseCase instances to Toothpick by resolving a ContentRatingProvider
 * from the requesting scope and passing it to the constructor. Every flag method returns false, so
 * no scope binding or caching is asked for here.
 */
package fr.m6.m6replay.component.contentrating.domain.usecase;

import content.rating.ContentRatingProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetContentRatingUseCase__Factory implements Factory<GetContentRatingUseCase> {

  @Override
  public GetContentRatingUseCase createInstance(Scope scope) {
    // The target scope is the caller's own scope, so the provider bound there is the one injected.
    Scope targetScope = getTargetScope(scope);
    ContentRatingProvider contentRatingProvider = targetScope.getInstance(ContentRatingProvider.class);
    return new GetContentRatingUseCase(contentRatingProvider);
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
