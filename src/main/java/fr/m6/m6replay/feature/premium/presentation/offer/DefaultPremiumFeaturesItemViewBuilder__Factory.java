/*
 * Gives Toothpick a way to create DefaultPremiumFeaturesItemViewBuilder through its no-argument
 * constructor. The scope is never consulted for dependencies, and since every flag is false, a new
 * builder is made per request.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultPremiumFeaturesItemViewBuilder__Factory implements Factory<DefaultPremiumFeaturesItemViewBuilder> {
  @Override
  public DefaultPremiumFeaturesItemViewBuilder createInstance(Scope scope) {
    // Nothing is read from the scope here, so adding constructor parameters to the builder
    // requires adding lookups in this method.
    return new DefaultPremiumFeaturesItemViewBuilder();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
