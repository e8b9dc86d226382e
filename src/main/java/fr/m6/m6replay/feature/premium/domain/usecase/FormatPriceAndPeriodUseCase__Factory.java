/*
 * Resolves a FormatPeriodUseCase and a named IndexedStringProvider from the target scope and
 * passes them to FormatPriceAndPeriodUseCase; the flag methods report no scope, singleton or
 * releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import app.premium.restriction.IndexedStringProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds FormatPriceAndPeriodUseCase from the caller's scope. The period strings are the ones
 * bound under the SimplePeriod qualifier.
 */
public final class FormatPriceAndPeriodUseCase__Factory implements Factory<FormatPriceAndPeriodUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public FormatPriceAndPeriodUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FormatPeriodUseCase formatPeriodUseCase = targetScope.getInstance(FormatPeriodUseCase.class);
    // The second argument is the binding name, so only an IndexedStringProvider registered under
    // exactly this string matches; an unnamed binding of the same class is not used for it.
    IndexedStringProvider periodResourceProvider = targetScope.getInstance(IndexedStringProvider.class, "fr.m6.m6replay.feature.premium.presentation.offer.SimplePeriod");

    return new FormatPriceAndPeriodUseCase(
       formatPeriodUseCase 
       , periodResourceProvider 
    );
  }

  /**
   * The given scope is returned, so both lookups happen in the requesting scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
