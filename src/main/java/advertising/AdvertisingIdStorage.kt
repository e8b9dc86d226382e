package advertising

/**
 * Keeps the advertising id that the start-up task fetched, for the readers.
 */
interface AdvertisingIdStorage {
    fun writeAdvertisingId(advertisingId: PlaybackCallback)
}
