package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class TornadoModule.SelectorFactoryFactoryProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class TornadoModule$SelectorFactoryFactoryProvider__Factory implements Factory<TornadoModule.SelectorFactoryFactoryProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TornadoModule.SelectorFactoryFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new TornadoModule.SelectorFactoryFactoryProvider();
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
