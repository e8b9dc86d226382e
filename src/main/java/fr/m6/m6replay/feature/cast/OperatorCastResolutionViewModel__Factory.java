/*
 * Builds an OperatorCastResolutionViewModel through Toothpick constructor injection:
 * createInstance looks up the OperatorDetector in the scope chosen by getTargetScope and passes it
 * to the constructor.
 */
package fr.m6.m6replay.feature.cast;

import fr.m6.m6replay.feature.operator.OperatorDetector;

import toothpick.Factory;
import toothpick.Scope;

public final class OperatorCastResolutionViewModel__Factory implements Factory<OperatorCastResolutionViewModel> {

  @SuppressWarnings("unchecked")
  @Override
  public OperatorCastResolutionViewModel createInstance(Scope scope) {
    // getTargetScope hands back the caller's scope, so the detector comes from whatever scope asks
    // for the view model.
    Scope targetScope = getTargetScope(scope);
    OperatorDetector operatorDetector = targetScope.getInstance(OperatorDetector.class);
    OperatorCastResolutionViewModel operatorCastResolutionViewModel = new OperatorCastResolutionViewModel(
        operatorDetector);
    return operatorCastResolutionViewModel;
  }

  /**
   * All five annotation flags return false, so Toothpick treats the binding as unscoped and
   * non-releasable, and each createInstance call builds a fresh instance.
   */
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
