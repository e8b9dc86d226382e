/*
 * Builds DefaultFeedbackFragmentFactory objects for Toothpick by calling the no-argument
 * constructor; the scope passed to createInstance is never read, and each call returns a new
 * object.
 */
package fr.m6.m6replay.feature.qualityimprovement;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultFeedbackFragmentFactory__Factory implements Factory<fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackFragmentFactory> {
  @Override
  public fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackFragmentFactory createInstance(
      Scope scope) {
    return new fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackFragmentFactory();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False because the class declares no scope annotation; with getTargetScope returning its
    // argument, creation happens in whichever scope asked.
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
