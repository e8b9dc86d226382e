/*
 * Supplies the player's bandwidth meter by returning the single process-wide instance that the
 * library keeps for this context.
 */
package fr.m6.m6replay.media.inject

import android.content.Context
import javax.inject.Provider
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class BandwidthMeterProvider(private val context: Context) : Provider<DefaultBandwidthMeter> {
    override fun get(): DefaultBandwidthMeter {
        return DefaultBandwidthMeter.getSingletonInstance(context)
    }
}
