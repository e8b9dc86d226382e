package fr.m6.m6replay.media.player.plugin.track

import fr.m6.m6replay.media.player.PlayerControl

/**
 * Plugin which allows and intercept control of a media track.
 */
interface TrackControlPlugin<T : Track> : PlayerControl.PlayerControlPlugin {
    /**
     * The [Track] selected by the user to be played.
     */
    var selectedTrack: T?

    /**
     * The preferred language used to select the [Track] to be played.
     */
    var preferredLanguage: String?

    /**
     * Enables or disables the playback of the media associated to the [Track].
     */
    fun setEnabled(enabled: Boolean)
}
