/*
 * Instantiates EntityLayoutFragment with the empty constructor, then runs
 * EntityLayoutFragment__MemberInjector on it against the scope from getTargetScope, which is the
 * scope passed in. No singleton, releasable or scope flag is set, so each call yields a separate
 * fragment.
 */
package fr.m6.m6replay.feature.layout.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EntityLayoutFragment__Factory implements Factory<EntityLayoutFragment> {
  private MemberInjector<EntityLayoutFragment> memberInjector = new EntityLayoutFragment__MemberInjector();

  @Override
  public EntityLayoutFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EntityLayoutFragment entityLayoutFragment = new EntityLayoutFragment();
    // If the injector cannot resolve a member, the exception escapes here and the fragment is
    // never returned.
    memberInjector.inject(entityLayoutFragment, targetScope);
    return entityLayoutFragment;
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
