/*
 * Creates a DummyConsentActivity with its no-argument constructor and then fills its injectable
 * fields through DummyConsentActivity__MemberInjector, using the requesting scope unchanged. No
 * flag is set, so every request yields a new, unscoped instance.
 */
package fr.m6.m6replay.plugin.consent.dummy;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DummyConsentActivity__Factory implements Factory<DummyConsentActivity> {
  /**
   * One injector per factory, reused for every activity this factory creates.
   */
  private MemberInjector<DummyConsentActivity> memberInjector = new DummyConsentActivity__MemberInjector();

  @Override
  public DummyConsentActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DummyConsentActivity dummyConsentActivity = new DummyConsentActivity();
    // Injection has to follow construction because the injector writes fields on an existing
    // object, here deviceConsentStorage.
    memberInjector.inject(dummyConsentActivity, targetScope);
    return dummyConsentActivity;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
