package advertising

/**
 * The advertising id as the device gives it: available with its value, or unavailable (no Play
 * services, limited ad tracking, or nothing fetched yet).
 */
sealed class PlaybackCallback {

    data class Available(val id: String) : PlaybackCallback()

    object Unavailable : PlaybackCallback()
}
