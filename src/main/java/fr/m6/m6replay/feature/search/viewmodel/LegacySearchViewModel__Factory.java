/*
 * Builds LegacySearchViewModel from a ReplayListener, a SearchHistoryCallback and the
 * SearchServer, each resolved starting in the caller's scope. This path uses SearchServer instead
 * of the layout use case. SearchServer is the root singleton, while the view model itself is not
 * cached.
 */
package fr.m6.m6replay.feature.search.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SearchHistoryCallback;

public final class LegacySearchViewModel__Factory implements Factory<fr.m6.m6replay.feature.search.viewmodel.LegacySearchViewModel> {
  @Override public fr.m6.m6replay.feature.search.viewmodel.LegacySearchViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.listener.ReplayListener replayListener = targetScope.getInstance(app.listener.ReplayListener.class);
    SearchHistoryCallback searchHistoryCallback = targetScope.getInstance(SearchHistoryCallback.class);
    // Returns the same SearchServer object to every legacy view model, because that server's
    // factory requests root scoping.
    fr.m6.m6replay.feature.search.api.SearchServer searchServer = targetScope.getInstance(fr.m6.m6replay.feature.search.api.SearchServer.class);
    return new fr.m6.m6replay.feature.search.viewmodel.LegacySearchViewModel(replayListener, searchHistoryCallback, searchServer);
  }

  /**
   * Keeping the caller's scope lets listener and history bindings differ per child scope.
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
