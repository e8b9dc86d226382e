package fr.m6.m6replay.fragment

import android.view.View
import com.squareup.picasso.Callback

/**
 * Ad callback of the splash screen.
 *
 * @param delaySeconds Delay, in seconds, before the delayed call runs
 */
internal class SplashAdCallback(
    private val fragment: LegacySplashFragment, private val delaySeconds: Int
) : Callback {

    // The custom interstitial image has loaded: it is shown for delaySeconds, then the splash
    // tries to finish.
    override fun onSuccess() {
        val views = fragment.views
        val rootView = fragment.view
        if (views != null && rootView != null) {
            views.customInterstitial.visibility = View.VISIBLE
            views.closeButton.visibility = View.VISIBLE
            // The delay is converted to milliseconds as a Long, so 5 seconds becomes 5000 ms.
            rootView.postDelayed({ fragment.tryFinish() }, delaySeconds * 1000L)
            fragment.adLimiter.recordFreeze()
        }
    }

    override fun onError(e: Exception) {
        fragment.tryFinish()
    }
}
