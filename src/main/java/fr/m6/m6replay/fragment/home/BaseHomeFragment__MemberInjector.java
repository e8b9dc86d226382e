/*
 * Toothpick member injector that fills BaseHomeFragment's dependency fields from a Scope. Each
 * field gets the instance the scope provides for the class named in its assignment. Some field
 * names differ from those classes, and the class, not the name, decides what is injected.
 */
package fr.m6.m6replay.fragment.home;

import app.account.AccountRepository;
import app.config.ConfigStore;
import app.deeplink2.PremiumUriFactory;
import app.deeplink2.UriOpener;
import fr.m6.m6replay.manager.RatingManager;
import app.state.StateCallback;
import subscription.SubscriptionRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseHomeFragment__MemberInjector implements MemberInjector<BaseHomeFragment> {
    @Override
    public void inject(BaseHomeFragment baseHomeFragment, Scope scope) {
        baseHomeFragment.config = scope.getInstance(ConfigStore.class);
        baseHomeFragment.mSubscriptionRepository = scope.getInstance(SubscriptionRepository.class);
        baseHomeFragment.mDeepLinkCreator = scope.getInstance(PremiumUriFactory.class);
        baseHomeFragment.mUriLauncher = scope.getInstance(UriOpener.class);
        baseHomeFragment.mInciterManager = scope.getInstance(StateCallback.class);
        baseHomeFragment.mGigyaManager = scope.getInstance(AccountRepository.class);
        baseHomeFragment.mRatingManager = scope.getInstance(RatingManager.class);
    }
}
