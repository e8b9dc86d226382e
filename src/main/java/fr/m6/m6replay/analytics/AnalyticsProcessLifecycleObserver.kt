package fr.m6.m6replay.analytics

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.consent.device.DeviceConsentStore
import app.policy.DeviceInfo
import app.events.SplashCallback

/**
 * Receives the app's process lifecycle events in order to notify the tagging plan
 */
class AnalyticsProcessLifecycleObserver constructor(
    val appManager: DeviceInfo,
    private val taggingPlan: SplashCallback,
    consentManager: DeviceConsentStore
) : DefaultLifecycleObserver {
    /**
     * The predicate drops a consent not set yet, so the lifecycle observer is added only once
     * consent has a definite value.
     */
    init {
        consentManager.deviceConsentObservable
            .filter { consent -> consent.hasAnyConsent() }
            .firstElement()
            .subscribe {
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Events arriving before DeviceInfo reports isInitialized are dropped, not queued.
        if (appManager.active) {
            taggingPlan.onSplashFinished(false)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // No-op
    }

    override fun onPause(owner: LifecycleOwner) {
        // No-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // No-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // No-op
    }

    override fun onResume(owner: LifecycleOwner) {
        // No-op
    }
}
