/*
 * Builds ProfileAuthHeaderStrategy for Toothpick by fetching a ProfileStoreConsumer from the given
 * scope and passing it to the constructor. Each createInstance call makes a new strategy.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import fr.m6.m6replay.component.navigation.ProfileStoreConsumer;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileAuthHeaderStrategy__Factory implements Factory<ProfileAuthHeaderStrategy> {
  @Override
  public ProfileAuthHeaderStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(ProfileStoreConsumer.class);
    return new ProfileAuthHeaderStrategy((ProfileStoreConsumer) param1);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  /**
   * Returning false here and in the other flag methods means the factory asks for no singleton
   * caching or release handling.
   */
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
