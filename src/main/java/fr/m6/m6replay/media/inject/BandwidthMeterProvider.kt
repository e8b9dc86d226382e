package fr.m6.m6replay.media.inject

import android.content.Context
import bandwidth.AppBandwidthMeter
import injection.InstanceProvider

class BandwidthMeterProvider(private val context: Context) : InstanceProvider {
    override fun get(): Any {
        // Nothing is cached here: each get() returns whatever getSingletonInstance gives back for
        // this context.
        return AppBandwidthMeter.getSingletonInstance(context)
    }
}
