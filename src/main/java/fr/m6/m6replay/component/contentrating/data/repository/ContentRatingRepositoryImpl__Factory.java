/*
 * Supplies ContentRatingRepositoryImpl instances to the Toothpick injector: createInstance pulls a
 * ContentRatingServer and a LocalContentRatingProvider from the scope it is given and hands both
 * to the constructor, server first. Every flag method returns false, so this factory asks
 * Toothpick for no scope binding or caching of its own.
 */
package fr.m6.m6replay.component.contentrating.data.repository;

import fr.m6.m6replay.component.contentrating.data.api.ContentRatingServer;
import fr.m6.m6replay.component.contentrating.data.localstorage.LocalContentRatingProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ContentRatingRepositoryImpl__Factory implements Factory<ContentRatingRepositoryImpl> {

  @Override
  public ContentRatingRepositoryImpl createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so both dependencies come from whichever
    // scope made the request.
    Scope targetScope = getTargetScope(scope);
    ContentRatingServer contentRatingServer = targetScope.getInstance(ContentRatingServer.class);
    LocalContentRatingProvider localContentRatingProvider = targetScope.getInstance(LocalContentRatingProvider.class);
    return new ContentRatingRepositoryImpl(contentRatingServer, localContentRatingProvider);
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
