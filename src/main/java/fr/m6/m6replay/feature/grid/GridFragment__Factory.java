/*
 * Builds a GridFragment through its no-argument constructor, then fills its fields with
 * GridFragment__MemberInjector. The fragment receives its dependencies by field rather than by
 * constructor.
 */
package fr.m6.m6replay.feature.grid;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GridFragment__Factory implements Factory<GridFragment> {
  /**
   * The injector is created once per factory and reused for every fragment this factory makes.
   */
  private MemberInjector<GridFragment> memberInjector = new GridFragment__MemberInjector();

  @Override
  public GridFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GridFragment gridFragment = new GridFragment();
    // Injection has to follow construction; a fragment returned without it would lack its
    // itemBinder and taggingPlan.
    memberInjector.inject(gridFragment, targetScope);
    return gridFragment;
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
