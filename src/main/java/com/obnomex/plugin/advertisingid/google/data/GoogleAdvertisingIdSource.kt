/*
 * Asks Google Play services for the advertising id and turns every outcome into a
 * PlaybackCallback. A present id becomes Available only when limit-ad-tracking is off. A missing
 * id, an IOException or missing Play services all give Unavailable. A repairable Play services
 * error is rethrown as AdvertisingIdRecoverableException unless silent is true, in which case it
 * also gives Unavailable.
 */
package com.obnomex.plugin.advertisingid.google.data

import android.content.Context
import com.obnomex.plugin.advertisingid.domain.AdvertisingIdRecoverableException
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import advertising.AdvertisingIdSource
import advertising.PlaybackCallback

internal class GoogleAdvertisingIdSource(private val context: Context) : AdvertisingIdSource {

    override fun fetchAdvertisingId(silent: Boolean): PlaybackCallback {
        return try {
            // This call blocks while it talks to Play services, so the caller's thread waits for
            // the result.
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingIdInfo.id?.let { advertisingId ->
                if (advertisingIdInfo.isLimitAdTrackingEnabled) {
                    PlaybackCallback.Unavailable
                } else {
                    PlaybackCallback.Available(advertisingId)
                }
            } ?: PlaybackCallback.Unavailable
        } catch (e: IOException) {
            PlaybackCallback.Unavailable
        } catch (e: GooglePlayServicesNotAvailableException) {
            PlaybackCallback.Unavailable
        } catch (e: GooglePlayServicesRepairableException) {
            if (!silent) {
                // The Play services connection status code becomes the exception's errorCode, and
                // the original error is kept as its cause.
                throw AdvertisingIdRecoverableException(e.connectionStatusCode, e)
            } else {
                PlaybackCallback.Unavailable
            }
        }
    }
}
