/*
 * Supplies DefaultFeedbackEntryFilter objects to Toothpick: createInstance runs the no-argument
 * constructor and needs nothing from the scope, so each call yields a separate filter.
 */
package fr.m6.m6replay.feature.qualityimprovement;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultFeedbackEntryFilter__Factory implements Factory<fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackEntryFilter> {
  @Override
  public fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackEntryFilter createInstance(Scope scope) {
    return new fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackEntryFilter();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The requesting scope is returned unchanged, since no scope annotation points creation at a
    // parent scope.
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
