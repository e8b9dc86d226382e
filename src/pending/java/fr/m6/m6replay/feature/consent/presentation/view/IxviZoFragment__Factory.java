/*
 * Creates an IxviZoFragment with its no-argument constructor, then lets
 * IxviZoFragment__MemberInjector set uriLauncher from the same target scope, and returns the
 * populated fragment.
 */
package fr.m6.m6replay.feature.consent.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class IxviZoFragment__Factory implements Factory<IxviZoFragment> {

  /**
   * Built once per factory and reused across calls.
   */
  private MemberInjector<IxviZoFragment> memberInjector;

  public IxviZoFragment__Factory() {
    memberInjector = new IxviZoFragment__MemberInjector();
  }

  @SuppressWarnings("unchecked")
  @Override
  public IxviZoFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    IxviZoFragment ixviZoFragment = new IxviZoFragment();
    // Until this call returns, uriLauncher on the new fragment is not yet assigned.
    memberInjector.inject(ixviZoFragment, targetScope);
    return ixviZoFragment;
  }

  /**
   * No flag is set, so each request gets a distinct fragment.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
