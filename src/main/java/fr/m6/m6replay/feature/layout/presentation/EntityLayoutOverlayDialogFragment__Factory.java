/*
 * Creates an EntityLayoutOverlayDialogFragment with its no-argument constructor, then fills its
 * injected members through EntityLayoutOverlayDialogFragment__MemberInjector using the requesting
 * scope. The fragment is returned only after that injection step.
 */
package fr.m6.m6replay.feature.layout.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EntityLayoutOverlayDialogFragment__Factory implements Factory<EntityLayoutOverlayDialogFragment> {
  /**
   * One injector per factory, created with the factory and reused for every fragment it builds.
   */
  private MemberInjector<EntityLayoutOverlayDialogFragment> memberInjector = new EntityLayoutOverlayDialogFragment__MemberInjector();

  @Override
  public EntityLayoutOverlayDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EntityLayoutOverlayDialogFragment entityLayoutOverlayDialogFragment = new EntityLayoutOverlayDialogFragment();
    // Injection must run before the fragment is returned; otherwise callers would get a fragment
    // whose block binder and overlay block factory are still unset.
    memberInjector.inject(entityLayoutOverlayDialogFragment, targetScope);
    return entityLayoutOverlayDialogFragment;

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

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
