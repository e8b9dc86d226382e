/*
 * Toothpick member injector that sets each of the six injected fields of
 * SettingsSubscriptionsFragment from the given scope, looking each one up by its declared class.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsSubscriptionsFragment__MemberInjector implements MemberInjector<SettingsSubscriptionsFragment> {
  /**
   * Each call overwrites all six fields, so injecting twice replaces every dependency with what
   * the scope returns at that time.
   */
  @Override public void inject(SettingsSubscriptionsFragment target, Scope scope) {
    target.mSubscriptionRepository = scope.getInstance(subscription.SubscriptionRepository2.class);
    target.mSsoOperatorRepository = scope.getInstance(sso.SsoOperatorProvider.class);
    target.mDeepLinkCreator = scope.getInstance(app.deeplink2.PremiumUriFactory.class);
    target.mGetCurrentSubscriptionsUseCase = scope.getInstance(fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase.class);
    target.mAlertDialogBuilderFactory = scope.getInstance(app.dialog.DialogBuilderFactory.class);
    target.mFormatPriceAndPeriodUseCase = scope.getInstance(fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase.class);
  }
}
