/*
 * Supplies Toothpick with DeleteBookmarkUseCase objects, using the same two dependencies as the
 * add-bookmark factory. A BookmarkServer and a Callback are resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.bookmark.usecase;

import fr.m6.m6replay.feature.bookmark.api.BookmarkServer;

import timing.Callback;

import toothpick.Factory;
import toothpick.Scope;

public final class DeleteBookmarkUseCase__Factory implements Factory<DeleteBookmarkUseCase> {
  @Override public DeleteBookmarkUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BookmarkServer bookmarkServer = targetScope.getInstance(BookmarkServer.class);
    Callback callback = targetScope.getInstance(Callback.class);
    DeleteBookmarkUseCase deleteBookmarkUseCase = new DeleteBookmarkUseCase(bookmarkServer,
        callback);
    return deleteBookmarkUseCase;
  }

  /**
   * Dependencies are looked up starting from the caller's own scope, so bindings in a child scope
   * win over those of its parents.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    // All flags are false, so each request creates a separate use case with freshly resolved
    // dependencies.
    return false;
  }
}
