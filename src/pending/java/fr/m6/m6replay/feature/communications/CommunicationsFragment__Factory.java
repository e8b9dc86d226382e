/*
 * Builds a CommunicationsFragment in two steps: the no-argument constructor runs, then a
 * CommunicationsFragment__MemberInjector fills its injected fields from the target scope.
 */
package fr.m6.m6replay.feature.communications;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CommunicationsFragment__Factory implements Factory<CommunicationsFragment> {

  /**
   * Created once in the constructor and reused for every createInstance call.
   */
  private MemberInjector<CommunicationsFragment> memberInjector;

  public CommunicationsFragment__Factory() {
    memberInjector = new CommunicationsFragment__MemberInjector();
  }

  @SuppressWarnings("unchecked")
  @Override
  public CommunicationsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CommunicationsFragment communicationsFragment = new CommunicationsFragment();
    // Injection happens after construction, so the fragment's constructor cannot yet see
    // formFactory or uriLauncher.
    memberInjector.inject(communicationsFragment, targetScope);
    return communicationsFragment;
  }

  /**
   * With every flag false, each request yields a new fragment.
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
