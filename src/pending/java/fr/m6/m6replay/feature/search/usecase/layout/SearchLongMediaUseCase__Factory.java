/*
 * Toothpick factory that builds a SearchLongMediaUseCase by fetching a LayoutSearchServer, a
 * SearchResourceManager and a ConvertSearchResultUseCase from the scope and passing them to the
 * constructor in that order.
 */
package fr.m6.m6replay.feature.search.usecase.layout;

import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer;
import fr.m6.m6replay.feature.search.viewmodel.SearchResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class SearchLongMediaUseCase__Factory implements Factory<SearchLongMediaUseCase> {
    @Override // toothpick.Factory
    public SearchLongMediaUseCase createInstance(Scope scope) {
        // The target scope is the one passed in, so the dependencies are resolved from the
        // injecting scope.
        Scope targetScope = getTargetScope(scope);
        return new SearchLongMediaUseCase(targetScope.getInstance(LayoutSearchServer.class), targetScope.getInstance(SearchResourceManager.class), targetScope.getInstance(ConvertSearchResultUseCase.class));
    }

    @Override // toothpick.Factory
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * Every flag is false, so the class is unscoped and not a singleton, and each request builds a
     * new instance.
     */
    @Override // toothpick.Factory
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

    @Override // toothpick.Factory
    public boolean hasScopeAnnotation() {
        return false;
    }
}
