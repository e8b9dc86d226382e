/*
 * Builds a TornadoModule.DefaultBlockPagedListFactoryProvider for Toothpick around one dependency,
 * a DefaultGetBlockItemsUseCase taken from the requesting scope. All five flag methods return
 * false, so Toothpick keeps no instance and builds a new provider on each request.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class TornadoModule.DefaultBlockPagedListFactoryProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class TornadoModule$DefaultBlockPagedListFactoryProvider__Factory implements Factory<TornadoModule.DefaultBlockPagedListFactoryProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TornadoModule.DefaultBlockPagedListFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The key is the concrete class DefaultGetBlockItemsUseCase, so a binding made under any other
    // type does not answer this lookup.
    fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase getBlockItemsUseCase = targetScope.getInstance(fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase.class);
    return new TornadoModule.DefaultBlockPagedListFactoryProvider(getBlockItemsUseCase);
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
