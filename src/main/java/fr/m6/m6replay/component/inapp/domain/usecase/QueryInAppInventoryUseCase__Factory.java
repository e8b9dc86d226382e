/*
 * Builds a QueryInAppInventoryUseCase by taking an InAppBillingFactory from the given scope and
 * passing it to the constructor. The target scope is the caller's own scope. All annotation flags
 * report false, so no scope, singleton or releasable handling is declared for the instance, and
 * each createInstance call constructs a new object.
 */
package fr.m6.m6replay.component.inapp.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class QueryInAppInventoryUseCase__Factory implements Factory<fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase> {
  @Override
  public fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.inappbilling.InAppBillingFactory param1 = targetScope.getInstance(fr.m6.m6replay.inappbilling.InAppBillingFactory.class);
    return new fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase(param1);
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
