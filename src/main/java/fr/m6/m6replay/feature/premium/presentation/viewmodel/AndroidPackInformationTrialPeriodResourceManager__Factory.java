/*
 * Builds an AndroidPackInformationTrialPeriodResourceManager for Toothpick by fetching an Android
 * Context from the requesting scope and passing it to the constructor.
 */
package fr.m6.m6replay.feature.premium.presentation.viewmodel;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidPackInformationTrialPeriodResourceManager__Factory implements Factory<fr.m6.m6replay.feature.premium.presentation.viewmodel.AndroidPackInformationTrialPeriodResourceManager> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.premium.presentation.viewmodel.AndroidPackInformationTrialPeriodResourceManager createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The Context must be bound in this scope or an ancestor. If it is not, Toothpick throws here
    // and no manager is created.
    Context context = (Context) parentScope.getInstance(Context.class);
    return new fr.m6.m6replay.feature.premium.presentation.viewmodel.AndroidPackInformationTrialPeriodResourceManager(context);
  }

  /**
   * Returning the scope unchanged means every lookup happens in whichever scope asked for the
   * instance.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag below answers false, so this factory asks Toothpick for no singleton caching,
   * release handling or named scope.
   */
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
