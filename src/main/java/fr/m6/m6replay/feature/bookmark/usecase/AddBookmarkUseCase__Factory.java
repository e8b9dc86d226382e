/*
 * Supplies Toothpick with AddBookmarkUseCase objects. It resolves a BookmarkServer and then a
 * Callback from the requesting scope and hands both to the constructor in that order.
 */
package fr.m6.m6replay.feature.bookmark.usecase;

import fr.m6.m6replay.feature.bookmark.api.BookmarkServer;

import timing.Callback;

import toothpick.Factory;
import toothpick.Scope;

public final class AddBookmarkUseCase__Factory implements Factory<AddBookmarkUseCase> {
  @Override public AddBookmarkUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BookmarkServer bookmarkServer = targetScope.getInstance(BookmarkServer.class);
    // The type looked up is timing.Callback, so whichever binding for that type is nearest in the
    // scope chain is the one the use case receives.
    Callback callback = targetScope.getInstance(Callback.class);
    AddBookmarkUseCase addBookmarkUseCase = new AddBookmarkUseCase(bookmarkServer,
        callback);
    return addBookmarkUseCase;
  }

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
    // With every flag false, Toothpick builds a new use case on each lookup instead of reusing an
    // earlier one.
    return false;
  }
}
