/*
 * Builds SearchViewModel from a ReplayListener, a SearchHistoryCallback and a SearchAllUseCase,
 * all resolved starting in the caller's scope. Its first two dependencies match the legacy view
 * model's, but the third is the layout-based use case rather than SearchServer. No caching is
 * requested.
 */
package fr.m6.m6replay.feature.search.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SearchHistoryCallback;

public final class SearchViewModel__Factory implements Factory<fr.m6.m6replay.feature.search.viewmodel.SearchViewModel> {
  @Override public fr.m6.m6replay.feature.search.viewmodel.SearchViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.listener.ReplayListener replayListener = targetScope.getInstance(app.listener.ReplayListener.class);
    SearchHistoryCallback searchHistoryCallback = targetScope.getInstance(SearchHistoryCallback.class);
    // SearchAllUseCase requests no caching, so each view model typically gets its own use case,
    // which shares the root LayoutSearchServer.
    fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase searchAllUseCase = targetScope.getInstance(fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase.class);
    return new fr.m6.m6replay.feature.search.viewmodel.SearchViewModel(replayListener, searchHistoryCallback, searchAllUseCase);
  }

  /**
   * Child-scope bindings for the listener and history callback take precedence here.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

}
