/*
 * Creates a ParentalControlFragment for Toothpick with its no-argument constructor, then fills its
 * injected fields through the member injector below, using the same target scope. The fields are
 * set only after construction, so the fragment's constructor cannot rely on them.
 */
package fr.m6.m6replay.feature.settings.parentalcontrol;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class ParentalControlFragment__Factory implements Factory<ParentalControlFragment> {
  @Override
  public ParentalControlFragment createInstance(Scope scope) {
    Scope scope2 = getTargetScope(scope);
    ParentalControlFragment fragment = new ParentalControlFragment();
    // Injection runs before the fragment is returned, so callers receive it with its fields
    // already set.
    memberInjector.inject(fragment, scope2);
    return fragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Initialised when the factory is constructed and reused by every createInstance call.
   */
  private MemberInjector<ParentalControlFragment> memberInjector = new ParentalControlFragment__MemberInjector();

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
