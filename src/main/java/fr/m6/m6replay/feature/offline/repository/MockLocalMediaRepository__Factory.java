/*
 * Gives Toothpick a MockLocalMediaRepository made with its no-argument constructor. getTargetScope
 * hands back its argument, and each annotation flag returns false.
 */
package fr.m6.m6replay.feature.offline.repository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class MockLocalMediaRepository__Factory implements Factory<MockLocalMediaRepository> {

  /**
   * The scope parameter goes unused because this repository is built with no dependencies.
   */
  @Override public MockLocalMediaRepository createInstance(Scope scope) {
    return new MockLocalMediaRepository(
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
