/*
 * Lets Toothpick build DummyBlockPagedListFactory through its no-argument constructor, ignoring
 * the scope it is given.
 */
package fr.m6.m6replay.feature.layout.paging;

import toothpick.Factory;
import toothpick.Scope;

public final class DummyBlockPagedListFactory__Factory implements Factory<DummyBlockPagedListFactory> {
  @Override
  public DummyBlockPagedListFactory createInstance(Scope scope) {
    return new DummyBlockPagedListFactory();
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Unscoped and not a singleton, so two requests for this type get two distinct objects.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
