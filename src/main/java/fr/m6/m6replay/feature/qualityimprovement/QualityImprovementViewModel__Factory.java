/*
 * Gives Toothpick a way to make QualityImprovementViewModel: createInstance calls the empty
 * constructor, so the view model gets no dependencies at construction and each call makes a fresh
 * one.
 */
package fr.m6.m6replay.feature.qualityimprovement;

import toothpick.Factory;
import toothpick.Scope;

public final class QualityImprovementViewModel__Factory implements Factory<fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel> {
  @Override
  public fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel createInstance(
      Scope scope) {
    return new fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel();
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
    // Neither this nor the following flags report a singleton or releasable marker, so the factory
    // requests no caching of the view model.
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
