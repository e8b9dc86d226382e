/*
 * Creates a TcfVendorsFragment for a Toothpick scope. It calls the no-argument constructor, then
 * lets TcfVendorsFragment__MemberInjector set the fragment's injected fields from the same scope.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TcfVendorsFragment__Factory implements Factory<TcfVendorsFragment> {
  /**
   * A single member injector is held by the factory and reused for every fragment it creates.
   */
  private MemberInjector<TcfVendorsFragment> memberInjector = new TcfVendorsFragment__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public TcfVendorsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TcfVendorsFragment tcfVendorsFragment = new TcfVendorsFragment();
    // Injection happens only after construction, so uriLauncher is unavailable in the constructor
    // but set before the fragment is handed back.
    memberInjector.inject(tcfVendorsFragment, targetScope);
    return tcfVendorsFragment;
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
}
