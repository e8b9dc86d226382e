/*
 * Builds a TornadoModule.OverlayBlockFactoryProvider for Toothpick from a BlockConfigProvider, a
 * SelectorFactoryFactory and an ItemBinder taken from the requesting scope. Its createInstance
 * matches the BlockFactoryProvider factory except for the first lookup. Every flag returns false,
 * so each request builds a new provider.
 */
package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class TornadoModule.OverlayBlockFactoryProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class TornadoModule$OverlayBlockFactoryProvider__Factory implements Factory<TornadoModule.OverlayBlockFactoryProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TornadoModule.OverlayBlockFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This lookup is named by the OverlayFactory class name string, so it gets a different binding
    // from the unnamed BlockConfigProvider that the other TornadoModule factories ask for.
    factory.BlockConfigProvider templateFactoryFactory = targetScope.getInstance(factory.BlockConfigProvider.class, "fr.m6.m6replay.feature.layout.configuration.OverlayFactory");
    fr.m6.tornado.selector.factory.SelectorFactoryFactory selectorFactoryFactory = targetScope.getInstance(fr.m6.tornado.selector.factory.SelectorFactoryFactory.class);
    app.itembinding.ItemBinder templateBinder = targetScope.getInstance(app.itembinding.ItemBinder.class);
    return new TornadoModule.OverlayBlockFactoryProvider(templateFactoryFactory, selectorFactoryFactory, templateBinder);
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
