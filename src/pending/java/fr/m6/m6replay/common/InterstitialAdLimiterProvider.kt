/*
 * Provides an InterstitialFrequencyCapping, typed as Any, built on each get() from the view ratio,
 * minimum and maximum the config ad limiter factory holds at that moment.
 */
package fr.m6.m6replay.common

import fr.m6.m6replay.manager.ConfigAdLimiterFactory
import javax.inject.Provider
import app.policy.InterstitialFrequencyCapping

class InterstitialAdLimiterProvider(private val configAdLimiterFactory: ConfigAdLimiterFactory) : Provider<Any> {

    override fun get(): Any =
        InterstitialFrequencyCapping(
            viewAdRatio = configAdLimiterFactory.viewAdRatio,
            viewAdMin = configAdLimiterFactory.viewAdMin,
            viewAdMax = configAdLimiterFactory.viewAdMax
        )

}
