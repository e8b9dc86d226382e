/*
 * Builds a TornadoModule.SearchBlockPagedListFactoryProvider for Toothpick around one dependency,
 * a SearchGetBlockItemsUseCase taken from the requesting scope. All five flag methods return
 * false, so Toothpick keeps no instance and builds a new provider on each request.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class TornadoModule.SearchBlockPagedListFactoryProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class TornadoModule$SearchBlockPagedListFactoryProvider__Factory implements Factory<TornadoModule.SearchBlockPagedListFactoryProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TornadoModule.SearchBlockPagedListFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The key is the concrete class SearchGetBlockItemsUseCase, not the default use case that the
    // DefaultBlockPagedListFactoryProvider factory gets, so each paged list provider is given its
    // own use case.
    fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase getBlockItemsUseCase = targetScope.getInstance(fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase.class);
    return new TornadoModule.SearchBlockPagedListFactoryProvider(getBlockItemsUseCase);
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
