package advertising

/**
 * Reads the advertising id that the start-up task fetched.
 */
interface AdvertisingIdProvider {
    fun hasAdvertisingId(): Boolean

    fun readAdvertisingId(): PlaybackCallback
}
