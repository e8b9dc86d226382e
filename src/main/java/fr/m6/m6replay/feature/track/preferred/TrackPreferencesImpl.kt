/*
 * Stores the preferred audio and subtitle languages and roles in one private SharedPreferences
 * file, serving them through both TrackSelector and TrackPreferences. Roles are kept as enum
 * ordinals and read back by indexing values(), while languages are kept as strings.
 */
package fr.m6.m6replay.feature.track.preferred

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.config.ConfigStore
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.evradex.app.R
import app.player.tracks.TrackSelector
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole

class TrackPreferencesImpl(
        val context: Context,
        val config: ConfigStore
) : TrackSelector, TrackPreferences {

    // The older player components read the same stored preferences through TrackPreferences.
    override var preferredAudioLanguage: String?
        get() = getAudioLanguage()
        set(value) = setAudioLanguage(value)

    override var preferredSubtitlesLanguage: String?
        get() = getSubtitleLanguage()
        set(value) = setSubtitleLanguage(value)

    /**
     * Maps between SubtitlesRole and SubtitleRole by ordinal, unlike the by-name mapping in
     * PreferredTracksManagerImpl. A null value is saved as the ordinal of SubtitlesRole.NONE.
     */
    override var preferredSubtitlesRole: SubtitlesRole?
        get() = SubtitlesRole.values()[getSubtitleRole().ordinal]
        set(value) = setSubtitleRole(SubtitleRole.values()[(value ?: SubtitlesRole.NONE).ordinal])

    /**
     * The file is looked up again on every access, under a name taken from a string resource.
     */
    val preferences: SharedPreferences
        get() = context.getSharedPreferences(context.getString(R.string.preferred_language_file_key), Context.MODE_PRIVATE)

    override fun getAudioLanguage(): String? {
        // A missing key falls back to the config value playerDefaultAudioLanguage.
        return preferences.getString(context.getString(R.string.preferred_audio_language_key), config.getString("playerDefaultAudioLanguage"))
    }

    override fun getAudioRole(): AudioRole {
        // An unset role reads as ordinal 0, the first constant. A stored ordinal outside the range
        // of values() throws ArrayIndexOutOfBoundsException. Reordering or removing constants
        // therefore changes what saved values mean.
        return AudioRole.values()[preferences.getInt(context.getString(R.string.preferred_audio_role_key), 0)]
    }

    override fun getSubtitleRole(): SubtitleRole {
        return SubtitleRole.values()[preferences.getInt(context.getString(R.string.preferred_subtitles_role_key), 0)]
    }

    override fun getSubtitleLanguage(): String? {
        return preferences.getString(context.getString(R.string.preferred_subtitles_language_key), null)
    }

    override fun setSubtitleRole(value: SubtitleRole) {
        preferences.edit {
            putInt(context.getString(R.string.preferred_subtitles_role_key), value.ordinal).apply()
        }
    }

    override fun setAudioRole(value: AudioRole) {
        preferences.edit {
            putInt(context.getString(R.string.preferred_audio_role_key), value.ordinal).apply()
        }
    }

    /**
     * Passing null to putString removes the key, after which getAudioLanguage returns the config
     * default again.
     */
    override fun setAudioLanguage(value: String?) {
        preferences.edit {
            putString(context.getString(R.string.preferred_audio_language_key), value)
        }
    }

    override fun setSubtitleLanguage(value: String?) {
        preferences.edit {
            putString(context.getString(R.string.preferred_subtitles_language_key), value)
        }
    }
}
