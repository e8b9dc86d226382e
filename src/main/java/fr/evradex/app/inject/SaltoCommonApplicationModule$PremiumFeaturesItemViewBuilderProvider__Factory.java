package fr.evradex.app.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class SaltoCommonApplicationModule.PremiumFeaturesItemViewBuilderProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class SaltoCommonApplicationModule$PremiumFeaturesItemViewBuilderProvider__Factory implements Factory<SaltoCommonApplicationModule.PremiumFeaturesItemViewBuilderProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public SaltoCommonApplicationModule.PremiumFeaturesItemViewBuilderProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    return new SaltoCommonApplicationModule.PremiumFeaturesItemViewBuilderProvider(config);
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
