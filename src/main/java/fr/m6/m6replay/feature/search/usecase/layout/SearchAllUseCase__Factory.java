/*
 * Assembles SearchAllUseCase from the layout search server, a label provider, the result
 * converter, a named paged-block factory and the program and media template ids, all resolved in
 * the caller's scope. The lookups run in order, so a missing binding throws before anything is
 * constructed. No scoping or caching is requested.
 */
package fr.m6.m6replay.feature.search.usecase.layout;

import toothpick.Factory;
import toothpick.Scope;

public final class SearchAllUseCase__Factory implements Factory<fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase> {
  @Override public fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // LayoutSearchServer's own factory targets the root scope, so this yields the shared instance
    // even though the request starts in the caller's scope.
    fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer layoutSearchServer = targetScope.getInstance(fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer.class);
    search2.SearchLabelProvider searchLabelProvider = targetScope.getInstance(search2.SearchLabelProvider.class);
    // The converter's factory requests no caching, so this use case typically receives its own
    // converter.
    fr.m6.m6replay.feature.search.usecase.layout.ConvertSearchResultUseCase convertSearchResultUseCase = targetScope.getInstance(fr.m6.m6replay.feature.search.usecase.layout.ConvertSearchResultUseCase.class);
    // The PagedBlockFactory type alone is ambiguous; this binding is chosen by its qualifier name.
    app.layout.paging.PagedBlockFactory searchBlockPagedListFactory = targetScope.getInstance(app.layout.paging.PagedBlockFactory.class, "fr.m6.m6replay.feature.layout.configuration.SearchBlockPagedListFactory");
    String searchProgramContentTemplateId = targetScope.getInstance(String.class, "fr.m6.m6replay.feature.search.inject.annotation.SearchProgramContentTemplateId");
    String searchMediaContentTemplateId = targetScope.getInstance(String.class, "fr.m6.m6replay.feature.search.inject.annotation.SearchMediaContentTemplateId");
    // The two template-id strings share a type, so swapping their order here would compile but
    // pass the wrong ids.
    return new fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase(layoutSearchServer, searchLabelProvider, convertSearchResultUseCase, searchBlockPagedListFactory, searchProgramContentTemplateId, searchMediaContentTemplateId);
  }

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
