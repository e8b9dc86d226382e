package fr.m6.m6replay.analytics

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.e_2
import androidx.lifecycle.m_2
import consent.ConsentManager
import app.policy.DeviceInfo
import app.events.SplashCallback

/**
 * Receives the app's process lifecycle events in order to notify the tagging plan
 */
class AnalyticsProcessLifecycleObserver constructor(
    private val appManager: DeviceInfo,
    private val taggingPlan: SplashCallback,
    consentManager: ConsentManager
) : e_2 {
    /**
     * The predicate drops NOT_DETERMINED, so the lifecycle observer is added only once consent has
     * a definite value.
     */
    init {
        consentManager.observeConsent()
            .m { consent -> consent != ConsentManager.State.NOT_DETERMINED }
            .n()
            .z {
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
    }

    override fun f(owner: m_2) {
        // Events arriving before DeviceInfo reports isInitialized are dropped, not queued.
        if (appManager.isInitialized) {
            taggingPlan.onSplashFinished(false)
        }
    }

    override fun a(owner: m_2) {
        // No-op
    }

    override fun c(owner: m_2) {
        // No-op
    }

    override fun d(owner: m_2) {
        // No-op
    }

    override fun e(owner: m_2) {
        // No-op
    }

    override fun onResume() {
        // No-op
    }
}
