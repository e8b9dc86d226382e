/*
 * Supplies a TitleGenderEnumResourceProvider through Toothpick using its no-argument constructor,
 * so building it depends on no other binding.
 */
package fr.m6.m6replay.feature.profile.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class TitleGenderEnumResourceProvider__Factory implements Factory<TitleGenderEnumResourceProvider> {
  /**
   * The scope passed in is ignored, so creation cannot fail for lack of a binding.
   */
  @Override
  @SuppressWarnings("unchecked")
  public TitleGenderEnumResourceProvider createInstance(Scope scope) {
    return new TitleGenderEnumResourceProvider();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags answer false, so the factory requests no singleton caching or scoping for the
   * provider.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
