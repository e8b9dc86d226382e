/*
 * Builds a SettingsSubscriptionsViewModel for Toothpick from four dependencies resolved in the
 * requesting scope: a resource manager, a use case that formats price and period, a use case for
 * current subscriptions, and the settings tagging plan. All annotation flags are false, so each
 * request makes a new view model.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel;

import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.GetCurrentSubscriptionsUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SettingsSubscriptionsViewModel__Factory implements Factory<SettingsSubscriptionsViewModel> {
  @Override
  public SettingsSubscriptionsViewModel createInstance(Scope scope) {
    Scope scope2 = getTargetScope(scope);
    // The resource manager is requested by the SettingsSubscriptionsResourceManager type, so the
    // instance supplied is whatever the scope resolves for that type.
    SettingsSubscriptionsResourceManager resourceManager = scope2.getInstance(SettingsSubscriptionsResourceManager.class);
    FormatPriceAndPeriodUseCase formatPriceAndPeriodUseCase = scope2.getInstance(FormatPriceAndPeriodUseCase.class);
    GetCurrentSubscriptionsUseCase getCurrentSubscriptionUseCasesUseCase = scope2.getInstance(GetCurrentSubscriptionsUseCase.class);
    SettingsTaggingPlan settingsTaggingPlan = scope2.getInstance(SettingsTaggingPlan.class);
    // Arguments follow the constructor's parameter order; any failed lookup above prevents
    // construction.
    return new SettingsSubscriptionsViewModel(resourceManager, formatPriceAndPeriodUseCase, getCurrentSubscriptionUseCasesUseCase, settingsTaggingPlan);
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
