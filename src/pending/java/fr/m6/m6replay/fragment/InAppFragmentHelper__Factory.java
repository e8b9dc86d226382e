package fr.m6.m6replay.fragment;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.PremiumProvider;
import fr.m6.m6replay.feature.premium.domain.usecase.GetPremiumOffersUseCase;
import fr.m6.m6replay.feature.time.api.ClockRepository;
import fr.m6.m6replay.helper.LegacyAlertDialogBuilderFactory;
import fr.m6.m6replay.inappbilling.InAppBillingFactory;
import fr.m6.m6replay.manager.GoogleApiAvailabilityManager;

import toothpick.Factory;
import toothpick.Scope;

/**
 * @generated
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
})
public final class InAppFragmentHelper__Factory implements Factory<InAppFragmentHelper> {

  @Override
  public InAppFragmentHelper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PremiumProvider arg0 = targetScope.getInstance(PremiumProvider.class);
    LegacyAlertDialogBuilderFactory arg1 = targetScope.getInstance(LegacyAlertDialogBuilderFactory.class);
    Config arg2 = targetScope.getInstance(Config.class);
    InAppBillingFactory arg3 = targetScope.getInstance(InAppBillingFactory.class);
    QueryInAppInventoryUseCase arg4 = targetScope.getInstance(QueryInAppInventoryUseCase.class);
    GetPremiumOffersUseCase arg5 = targetScope.getInstance(GetPremiumOffersUseCase.class);
    GoogleApiAvailabilityManager arg6 = targetScope.getInstance(GoogleApiAvailabilityManager.class);
    ClockRepository arg7 = targetScope.getInstance(ClockRepository.class);
    AuthenticationRepository arg8 = targetScope.getInstance(AuthenticationRepository.class);
    return new InAppFragmentHelper(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
