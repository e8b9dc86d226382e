package fr.m6.m6replay.manager

import android.content.Context
import app.policy.Capping
import app.policy.InterstitialFrequencyCapping
import toothpick.Toothpick

/**
 * The ad formats whose display is capped, each through its capping policy in the application
 * scope. "Frozen" there means the freeze period is over, i.e. the ad may show.
 */
enum class AdLimiter {
    INTERSTITIAL {
        override fun capping(context: Context): Capping =
            Toothpick.openScope(context.applicationContext).getInstance(InterstitialFrequencyCapping::class.java)
    };

    abstract fun capping(context: Context): Capping

    fun canShowNow(context: Context): Boolean = capping(context).isFrozen()

    fun report(context: Context) = capping(context).recordFreeze()
}
