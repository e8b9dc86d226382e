/*
 * Builds the BellaVioDataCollector from an OperatorDetector, an AuthSession and a
 * BellaVioStatusUseCase. All three are resolved in the root scope rather than the requesting one.
 * Both the scope flag and the singleton flag are true, so the injector keeps one collector in the
 * root scope and returns it on later requests.
 */
package fr.m6.m6replay.feature.bellavio;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BellaVioDataCollector__Factory implements Factory<fr.m6.m6replay.feature.bellavio.BellaVioDataCollector> {

  @Override
  public fr.m6.m6replay.feature.bellavio.BellaVioDataCollector createInstance(Scope scope) {
    // Dependencies are looked up in the root scope, so bindings made only in a child scope are not
    // seen here.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.operator.OperatorDetector operatorDetector = targetScope.getInstance(fr.m6.m6replay.feature.operator.OperatorDetector.class);
    app.account.AuthSession authSession = targetScope.getInstance(app.account.AuthSession.class);
    fr.m6.m6replay.feature.bellavio.domain.usecase.BellaVioStatusUseCase bellaVioStatusUseCase = targetScope.getInstance(fr.m6.m6replay.feature.bellavio.domain.usecase.BellaVioStatusUseCase.class);
    return new fr.m6.m6replay.feature.bellavio.BellaVioDataCollector(operatorDetector, authSession, bellaVioStatusUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
