/*
 * Builds SearchGetBlockItemsUseCase from the shared layout search server and a
 * NavigationContextProvider, both resolved starting from the caller's scope. It asks for no
 * scoping or caching, so the provider can come from a child scope.
 */
package fr.m6.m6replay.feature.search.usecase.layout;

import toothpick.Factory;
import toothpick.Scope;

public final class SearchGetBlockItemsUseCase__Factory implements Factory<fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase> {
  @Override public fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the same root singleton that SearchAllUseCase receives, so both use cases talk to
    // one server object.
    fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer layoutSearchServer = targetScope.getInstance(fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer.class);
    app.navigation.model.NavigationContextProvider navigationContextProvider = targetScope.getInstance(app.navigation.model.NavigationContextProvider.class);
    return new fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase(layoutSearchServer, navigationContextProvider);
  }

  /**
   * Staying in the caller's scope lets a child scope override NavigationContextProvider.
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
