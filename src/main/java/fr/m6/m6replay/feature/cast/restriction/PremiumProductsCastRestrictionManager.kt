package fr.m6.m6replay.feature.cast.restriction

import android.content.Context
import app.cast.CastRestriction
import app.cast3.CastFeature
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasChromecastFeatureUseCase
import io.reactivex.rxjava3.core.Observable
import subscription.SubscriptionRepository2

class PremiumProductsCastRestrictionManager(
        val hasChromecastFeatureUseCase: HasChromecastFeatureUseCase,
        subscriptionRepository: SubscriptionRepository2
) : CastFeature {

    val statusStream: Observable<CastRestriction>

    // Subscribes the status stream only on first access
    val status by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val status = io.reactivex.rxjava3.subjects.BehaviorSubject.create<CastRestriction>()
        statusStream.subscribe(status)
        status
    }

    init {
        // Each emitted subscription list becomes Allowed when the chromecast feature is unlocked
        // by the subscriptions then held, else Blocked.
        statusStream = (subscriptionRepository.observeSubscriptions().map {
                    hasChromecastFeatureUseCase.execute()
                }).map { unlocked: Boolean -> if (unlocked) CastRestriction.Allowed else CastRestriction.Blocked }
                .onErrorResumeWith(Observable.just<CastRestriction>(CastRestriction.Allowed))
    }

    /**
     * Nothing to start here. Work begins only when status is first read.
     */
    override fun start(context: Context) {

    }

    override fun observeVisible(): Observable<CastRestriction> {
        // Always returns the single lazily created status instance, so repeated calls share it.
        return status
    }

}
