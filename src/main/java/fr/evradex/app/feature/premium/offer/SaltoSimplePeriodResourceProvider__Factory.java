/*
 * Toothpick factory that resolves the Context bound in the requesting scope and passes it to a new
 * SaltoSimplePeriodResourceProvider.
 */
package fr.evradex.app.feature.premium.offer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoSimplePeriodResourceProvider__Factory implements Factory<SaltoSimplePeriodResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public SaltoSimplePeriodResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = (Context) targetScope.getInstance(Context.class);
    return new SaltoSimplePeriodResourceProvider(
        context
        );
  }

  /**
   * The caller's scope is used as is, matching hasScopeAnnotation returning false.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags below are false, so each request builds a fresh instance that is neither cached nor
   * released.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
