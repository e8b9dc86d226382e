/*
 * Reloads the user's subscriptions by handing the current authentication user info to the
 * subscription repository and returning the repository's Completable.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Completable
import app.premium.subscription.AuthenticationRepository
import subscription.SubscriptionRepository2

class RefreshUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository2,
                                      private val premiumAuthenticationStrategy: AuthenticationRepository) :
        NoParamUseCase<Completable> {

    override fun execute(): Completable {
        // The result of this check is not used
        val isGigyaUserInfo = premiumAuthenticationStrategy.userInfo is GigyaAuthenticatedUserInfo
        // userInfo is read when execute runs, so the refresh uses whichever user is authenticated
        // at that moment.
        return subscriptionRepository.refresh(premiumAuthenticationStrategy.userInfo)
    }

}
