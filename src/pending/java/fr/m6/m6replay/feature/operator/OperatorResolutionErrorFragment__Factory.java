/*
 * Toothpick factory that builds an OperatorResolutionErrorFragment with its no-argument
 * constructor, then fills its injected fields through a MemberInjector using the requesting scope.
 * Every annotation flag reports false, so each request gets a new fragment.
 */
package fr.m6.m6replay.feature.operator;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/** Factory for {@link OperatorResolutionErrorFragment}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class OperatorResolutionErrorFragment__Factory implements Factory<OperatorResolutionErrorFragment> {
  // One injector instance is created with the factory and reused for every fragment this factory
  // builds.
  private MemberInjector<OperatorResolutionErrorFragment> memberInjector = new fr.m6.m6replay.feature.operator.OperatorResolutionErrorFragment__MemberInjector();

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public OperatorResolutionErrorFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OperatorResolutionErrorFragment fragment = new OperatorResolutionErrorFragment();
    // Injection runs after construction, so config and deepLinkCreator are unset inside the
    // constructor and are set only once this call returns.
    memberInjector.inject(fragment, targetScope);
    return fragment;
  }
}
