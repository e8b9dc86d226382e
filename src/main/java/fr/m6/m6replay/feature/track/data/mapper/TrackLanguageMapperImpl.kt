/*
 * Turns audio and subtitle language codes into display labels using Android string resources.
 * Codes listed in a string-array resource count as the app's own display language. Each method
 * tests its special cases in a fixed order and otherwise falls back to the Locale display name of
 * the code.
 */
package fr.m6.m6replay.feature.track.data.mapper

import android.annotation.SuppressLint
import android.content.Context
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole
import fr.m6.m6replay.feature.track.isAudioDescription
import fr.m6.m6replay.feature.track.isAudioOriginalVersion
import fr.m6.m6replay.feature.track.isSubtitlesClosedCaption
import fr.evradex.app.R
import java.util.Locale

class TrackLanguageMapperImpl(val context: Context) : TrackLanguageMapper {

    /**
     * Read once at construction; a code found here gets the plain app display language label.
     */
    val appDisplayLanguageCodes: Array<String> =
        context.resources.getStringArray(R.array.player_appDisplayLanguageCodes)

    override fun audioLanguageToLabel(language: String): String {
        // Order matters: a code in appDisplayLanguageCodes is labelled as the app language before
        // the audio description and original version checks are reached.
        return if (appDisplayLanguageCodes.contains(language)) {
            context.getString(R.string.all_appDisplayLanguage)
        } else if (isAudioDescription(language)) {
            context.getString(
                R.string.player_trackAudioDescription_text,
                context.getString(R.string.all_appDisplayLanguage)
            )
        } else if (isAudioOriginalVersion(language)) {
            context.getString(R.string.player_tracksOriginalVersion_text)
        } else {
            toDisplayLanguage(language)
        }
    }

    override fun subtitlesLanguageToLabel(
        language: String,
        subtitlesRole: SubtitlesRole
    ): String {
        // A CAPTION role wins over every language check, so the captions text is formatted with
        // the display name of the code, e.g. "en" under an English default locale gives the
        // captions string around "English".
        return if (subtitlesRole == SubtitlesRole.CAPTION) {
            context.getString(R.string.player_trackClosedCaptions_text, toDisplayLanguage(language))
        } else if (isSubtitlesClosedCaption(language)) {
            context.getString(
                R.string.player_trackClosedCaptions_text,
                context.getString(R.string.all_appDisplayLanguage)
            )
        } else if (language == "vo" || language == "vol" || appDisplayLanguageCodes.contains(
                language
            )
        ) {
            // Reached for "vo", "vol" or any app display code, all labelled as the app language,
            // unlike audioLanguageToLabel where no "vo" check exists.
            context.getString(R.string.all_appDisplayLanguage)
        } else {
            toDisplayLanguage(language)
        }
    }

    /**
     * Uses the default locale for the name and upper-cases its first character; a code Locale does
     * not recognise comes back as the code itself, so "xx" becomes "Xx".
     */
    @SuppressLint("DefaultLocale")
    fun toDisplayLanguage(language: String) = Locale(language).displayLanguage.capitalize()
}
