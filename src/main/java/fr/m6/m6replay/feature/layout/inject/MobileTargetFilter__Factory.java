/*
 * Produces a MobileTargetFilter wired with a SessionSource and a FeedbackEntryFilter, both taken
 * from the scope that requests the filter.
 */
package fr.m6.m6replay.feature.layout.inject;

import app.feedback.FeedbackEntryFilter;
import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileTargetFilter__Factory implements Factory<MobileTargetFilter> {
  @Override
  public MobileTargetFilter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    // Both lookups finish before the constructor runs, and the argument order mirrors them:
    // session source first, entry filter second.
    FeedbackEntryFilter feedbackEntryFilter = targetScope.getInstance(FeedbackEntryFilter.class);
    return new MobileTargetFilter(sessionSource, feedbackEntryFilter);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * No flag is set, so Toothpick builds a new filter for every request rather than reusing one.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
