package fr.m6.m6replay.fragment

import advertising.AdCallback
import android.view.View
import runnables.DelayedCall

/**
 * Ad callback of the splash screen.
 *
 * @param delaySeconds Delay, in seconds, before the delayed call runs
 */
internal class SplashAdCallback(
    private val fragment: LegacySplashFragment, private val delaySeconds: Int
) : AdCallback {

    override fun onTimerStart() {
        val views = fragment.views
        if (views != null && fragment.helper.rootView != null) {
            views.customInterstitial.visibility = View.VISIBLE
            views.closeButton.visibility = View.VISIBLE
            // The delay is converted to milliseconds as a Long, so 5 seconds becomes 5000 ms.
            fragment.helper.rootView.postDelayed(DelayedCall(fragment, 2), delaySeconds * 1000L)
            fragment.adLimiter.recordFreeze()
        }
    }

    override fun onError(e: Exception) {
        fragment.tryFinish()
    }
}
