/*
 * Adapts the INTERSTITIAL AdLimiter to AdLimiterHandler, passing the held context on every call.
 */
package fr.m6.m6replay.manager

import android.content.Context

class InterstitialAdLimiterHandler(val context: Context) : AdLimiterHandler {
    override fun report() {
        AdLimiter.INTERSTITIAL.report(context)
    }

    override fun canShowNow(): Boolean {
        return AdLimiter.INTERSTITIAL.canShowNow(context)
    }
}
