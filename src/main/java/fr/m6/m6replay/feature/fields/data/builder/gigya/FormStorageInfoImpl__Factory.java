/*
 * Supplies FormStorageInfoImpl to Toothpick through its no-argument constructor, so nothing is
 * looked up from the scope. Because every annotation flag is false, each request yields a fresh
 * instance that stays in the caller's scope.
 */
package fr.m6.m6replay.feature.fields.data.builder.gigya;

import toothpick.Factory;
import toothpick.Scope;

public final class FormStorageInfoImpl__Factory implements Factory<FormStorageInfoImpl> {
  @Override
  public FormStorageInfoImpl createInstance(Scope scope) {
    return new FormStorageInfoImpl();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
