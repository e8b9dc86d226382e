package fr.m6.m6replay.feature.cast.restriction

import android.content.Context
import app.cast.CastRestriction
import app.cast3.CastFeature
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasChromecastFeatureUseCase
import g10.m_2
import s10.f0_2
import s10.h0_2
import subscription.SubscriptionRepository2

class PremiumProductsCastRestrictionManager(
        val hasChromecastFeatureUseCase: HasChromecastFeatureUseCase,
        subscriptionRepository: SubscriptionRepository2
) : CastFeature {

    val statusStream: h0_2<CastRestriction>

    // Subscribes the status stream only on first access
    val status by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val status = d20.a_2.J<CastRestriction>()
        statusStream.d(status)
        status
    }

    init {
        // Each emitted subscription list becomes Allowed when the chromecast feature is unlocked,
        // else Blocked.
        statusStream = f0_2(
                f0_2(subscriptionRepository.observeSubscriptions()) { subscriptions ->
                    hasChromecastFeatureUseCase.isUnlocked(subscriptions)
                }
        ) { unlocked: Boolean -> if (unlocked) CastRestriction.Allowed else CastRestriction.Blocked }
                .x(m_2.t<CastRestriction>(CastRestriction.Allowed)) as h0_2<CastRestriction>
    }

    /**
     * Nothing to start here. Work begins only when status is first read.
     */
    override fun start(context: Context) {

    }

    override fun observeVisible(): m_2<CastRestriction> {
        // Always returns the single lazily created status instance, so repeated calls share it.
        return status
    }

}
