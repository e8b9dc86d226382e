/*
 * Builds a TornadoModule.BlockAdapterFactoryProvider for Toothpick from four instances taken from
 * the requesting scope, in the order the constructor takes them. No scope, singleton or releasable
 * flag is set, so Toothpick treats the class as unscoped and builds it anew on each request.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class TornadoModule.BlockAdapterFactoryProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class TornadoModule$BlockAdapterFactoryProvider__Factory implements Factory<TornadoModule.BlockAdapterFactoryProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TornadoModule.BlockAdapterFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Any of the four lookups that fails throws here, and no provider is built.
    app.blocks3.BlockFactory blockFactory = targetScope.getInstance(app.blocks3.BlockFactory.class);
    app.blocks2.BlockAdapter blockBinder = targetScope.getInstance(app.blocks2.BlockAdapter.class);
    // This lookup has no name, so it takes the default BlockConfigProvider binding and not the
    // named one that the overlay factory asks for.
    factory.BlockConfigProvider templateFactoryFactory = targetScope.getInstance(factory.BlockConfigProvider.class);
    app.itembinding.ItemBinder templateBinder = targetScope.getInstance(app.itembinding.ItemBinder.class);
    return new TornadoModule.BlockAdapterFactoryProvider(blockFactory, blockBinder, templateFactoryFactory, templateBinder);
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
