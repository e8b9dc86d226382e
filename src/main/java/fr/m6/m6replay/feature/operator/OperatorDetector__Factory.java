/*
 * Toothpick factory for OperatorDetector that declares it a scoped singleton bound to the root
 * scope. createInstance moves to the root scope, pulls three collaborators from it and passes them
 * to the constructor. Because of the root binding, the detector and its dependencies come from the
 * application-wide scope, whichever child scope asked for it.
 */
package fr.m6.m6replay.feature.operator;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link OperatorDetector}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class OperatorDetector__Factory implements Factory<OperatorDetector> {
  
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Together with hasSingletonAnnotation returning true, this flag tells Toothpick to keep one
    // instance in the target scope rather than build one per request.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Any requesting scope is redirected to its root, so a request from a fragment scope still
    // resolves against the top-level scope.
    return scope.getRootScope();
  }

  @Override
  public OperatorDetector createInstance(Scope scope) {
    // Dependencies are looked up in the root scope, not the caller's scope, so bindings added only
    // in a child scope are not seen here.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase getGeolocationUseCase = targetScope.getInstance(fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase.class);
    fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationChangesUseCase checkOrRetrieveGeolocationUseCase = targetScope.getInstance(fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationChangesUseCase.class);
    app.ui.listeners.OperatorListener operatorListener = targetScope.getInstance(app.ui.listeners.OperatorListener.class);
    // Constructor argument order is geolocation getter, geolocation change checker, then operator
    // listener.
    OperatorDetector operatorDetector = new OperatorDetector(getGeolocationUseCase, checkOrRetrieveGeolocationUseCase, operatorListener);
    return operatorDetector;
  }
}
