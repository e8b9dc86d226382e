/*
 * Fills five MainActivity fields from the given scope, each looked up by its type. Field names do
 * not follow the types: mGigyaManager receives an AccountRepository and mDeviceConsentFlow
 * receives a StartupRouter.
 */
package fr.m6.m6replay.activity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainActivity__MemberInjector implements MemberInjector<fr.m6.m6replay.activity.MainActivity> {
  @Override public void inject(fr.m6.m6replay.activity.MainActivity target, Scope scope) {
    target.mConnectedAuthStrategy = scope.getInstance(app.authentication.model.AuthenticationStrategy.class);
    target.mHasUserSubscriptionByPredicateUseCase = scope.getInstance(fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasUserSubscriptionsByPredicateUseCase.class);
    target.mDeepLinkCreator = scope.getInstance(app.deeplink2.PremiumUriFactory.class);
    target.mGigyaManager = scope.getInstance(app.account.AccountRepository.class);
    target.mDeviceConsentFlow = scope.getInstance(app.functions2.StartupRouter.class);
  }
}
