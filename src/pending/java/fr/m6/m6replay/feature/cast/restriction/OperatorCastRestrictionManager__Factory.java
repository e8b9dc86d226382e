/*
 * Constructs an OperatorCastRestrictionManager from three scope lookups (OperatorDetector, Context
 * and DeepLinkCreatorV4), fetched in constructor-argument order from the scope returned by
 * getTargetScope, which is the caller's own scope.
 */
package fr.m6.m6replay.feature.cast.restriction;

import android.content.Context;

import fr.m6.m6replay.deeplink.DeepLinkCreatorV4;
import fr.m6.m6replay.feature.operator.OperatorDetector;

import toothpick.Factory;
import toothpick.Scope;

public final class OperatorCastRestrictionManager__Factory implements Factory<OperatorCastRestrictionManager> {

  @SuppressWarnings("unchecked")
  @Override
  public OperatorCastRestrictionManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each lookup runs before construction; if any binding is missing, getInstance throws and no
    // manager is created.
    OperatorDetector operatorDetector = (OperatorDetector) targetScope.getInstance(OperatorDetector.class);
    Context context = (Context) targetScope.getInstance(Context.class);
    DeepLinkCreatorV4 deepLinkCreatorV4 = (DeepLinkCreatorV4) targetScope.getInstance(DeepLinkCreatorV4.class);
    OperatorCastRestrictionManager operatorCastRestrictionManager = new OperatorCastRestrictionManager(
        operatorDetector, context, deepLinkCreatorV4);
    return operatorCastRestrictionManager;
  }

  /**
   * False flags keep the binding unscoped, so every request builds a new manager with freshly
   * resolved arguments.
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
