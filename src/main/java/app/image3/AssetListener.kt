package app.image3

/**
 * Exposes player state as read-only flags, with onStart as the only callback; whether the flags
 * can overlap is up to each implementation.
 */
interface AssetListener {
    /**
     * Called when the player starts playing.
     */
    fun onStart()

    /**
     * Indicates if the player is in an active state.
     * @return `true` if the player is in an active state, `false` otherwise
     */
    val isActive: Boolean

    /**
     * Indicates if the player is paused
     * @return `true` if the player is paused, `false` otherwise
     */
    val isPaused: Boolean

    /**
     * Indicates if the player finished playing
     * @return `true` if the player finished playing, `false` otherwise
     */
    val isFinished: Boolean
}
