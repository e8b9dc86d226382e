/*
 * Holds one advertising-id result in memory. Each write replaces it, and reads fall back to
 * Unavailable until something has been written.
 */
package com.obnomex.plugin.advertisingid.domain

import advertising.AdvertisingIdProvider
import advertising.AdvertisingIdStorage
import advertising.PlaybackCallback

internal class AdvertisingIdStore : AdvertisingIdProvider, AdvertisingIdStorage {

    private var advertisingId: PlaybackCallback? = null

    override fun hasAdvertisingId(): Boolean {
        // True after any write, even when the stored value is Unavailable.
        return advertisingId != null
    }

    override fun readAdvertisingId(): PlaybackCallback {
        return advertisingId ?: PlaybackCallback.Unavailable
    }

    override fun writeAdvertisingId(advertisingId: PlaybackCallback) {
        this.advertisingId = advertisingId
    }
}
