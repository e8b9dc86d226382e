package fr.m6.m6replay.media.usecase

import app.navigation3.NavigationResultCallable
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.model.replay.Media
import io.reactivex.rxjava3.core.Single
import subscription.SubscriptionRepository2

/**
 * Makes sure a media is as playable as the user's subscriptions allow: a playable media is kept
 * while the subscription data is fresh, otherwise the media is fetched again (NavigationResultCallable
 * holds that work). The repository is public for that callable.
 */
class MediaPlayabilityUseCase(val subscriptionRepository: SubscriptionRepository2) :
    UseCase<Media, Single<Media>> {

    // The check and the fetch run on an IO thread at subscription.
    override fun execute(param: Media): Single<Media> =
        Single.fromCallable { NavigationResultCallable(param, this, 1).call() as Media }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}
