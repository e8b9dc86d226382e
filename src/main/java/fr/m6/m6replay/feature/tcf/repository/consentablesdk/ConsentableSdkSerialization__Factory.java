/*
 * Produces a ConsentableSdkSerialization through its no-argument constructor whenever a Toothpick
 * scope asks for one, with no dependencies to resolve.
 */
package fr.m6.m6replay.feature.tcf.repository.consentablesdk;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentableSdkSerialization__Factory implements Factory<ConsentableSdkSerialization> {
  @Override
  @SuppressWarnings("unchecked")
  public ConsentableSdkSerialization createInstance(Scope scope) {
    return new ConsentableSdkSerialization();
  }

  /**
   * Keeping the caller's scope and leaving every flag false means a separate serialization object
   * is returned for each request.
   */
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
