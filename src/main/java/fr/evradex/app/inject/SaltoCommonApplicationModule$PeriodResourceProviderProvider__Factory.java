/*
 * Builds a SaltoCommonApplicationModule.PeriodResourceProviderProvider for Toothpick.
 * createInstance first asks getTargetScope for the scope to resolve in, takes a ConfigStore and
 * then a Context from it, and passes both to the constructor in that order. Every annotation flag
 * returns false, so Toothpick treats the class as unscoped and keeps no instance of it, building a
 * new one on each request.
 */
package fr.evradex.app.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class SaltoCommonApplicationModule.PeriodResourceProviderProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class SaltoCommonApplicationModule$PeriodResourceProviderProvider__Factory implements Factory<SaltoCommonApplicationModule.PeriodResourceProviderProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public SaltoCommonApplicationModule.PeriodResourceProviderProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If either lookup fails, it throws out of createInstance before the constructor runs, and no
    // provider is made.
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new SaltoCommonApplicationModule.PeriodResourceProviderProvider(config, context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the scope unchanged means the dependencies are looked up where the request came
    // from and in that scope's parents.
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
