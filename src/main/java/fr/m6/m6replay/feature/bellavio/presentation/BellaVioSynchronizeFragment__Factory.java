/*
 * Creates a BellaVioSynchronizeFragment with its no-argument constructor, then fills its injected
 * fields through BellaVioSynchronizeFragment__MemberInjector using the requesting scope. No
 * annotation flag is set, so each call yields a new fragment.
 */
package fr.m6.m6replay.feature.bellavio.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BellaVioSynchronizeFragment__Factory implements Factory<fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment> {

  // One member injector is created with this factory and reused for every fragment it builds.
  private MemberInjector<fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment> memberInjector = new BellaVioSynchronizeFragment__MemberInjector();

  @Override
  public fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment bellaVioSynchronizeFragment = new fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment();
    // Injection runs after construction, so injected fields are still unset while the fragment's
    // constructor runs.
    memberInjector.inject(bellaVioSynchronizeFragment, targetScope);
    return bellaVioSynchronizeFragment;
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
  public boolean hasSingletonAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
