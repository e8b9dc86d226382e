/*
 * Lets Toothpick create DefaultFeedbackCampaignActivityFilter objects: createInstance calls the
 * no-argument constructor and ignores the scope it is given, so every call returns a new filter.
 */
package fr.m6.m6replay.feature.qualityimprovement;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultFeedbackCampaignActivityFilter__Factory implements Factory<fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackCampaignActivityFilter> {
  @Override
  public fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackCampaignActivityFilter createInstance(Scope scope) {
    return new fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackCampaignActivityFilter();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false, telling Toothpick the class carries no scope, singleton or
   * releasable marker, so nothing here asks Toothpick to cache or release the object.
   */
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
