/*
 * Supplies CompleteAccountResourcesProviderImpl instances to Toothpick, built from the Android
 * Context found in the requesting scope.
 */
package fr.m6.m6replay.feature.completeaccount.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class CompleteAccountResourcesProviderImpl__Factory
    implements Factory<CompleteAccountResourcesProviderImpl> {
  @Override
  public CompleteAccountResourcesProviderImpl createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    // Context is abstract, so Toothpick cannot build one itself; the scope or one of its parents
    // must bind it before this provider is requested, or the lookup fails.
    Context param1 = scope1.getInstance(android.content.Context.class);
    return new CompleteAccountResourcesProviderImpl(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
