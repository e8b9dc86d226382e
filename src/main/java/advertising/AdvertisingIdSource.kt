package advertising

import com.obnomex.plugin.advertisingid.domain.AdvertisingIdRecoverableException

/**
 * Fetches the advertising id from the device; a blocking call. When silent is false, a failure the
 * user can repair is thrown instead of giving Unavailable.
 */
interface AdvertisingIdSource {
    @Throws(AdvertisingIdRecoverableException::class)
    fun fetchAdvertisingId(silent: Boolean): PlaybackCallback
}
